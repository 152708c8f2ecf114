/*
 * Turns the sign-up detail response for the group-book detail screen into view state. The network
 * layer calls onComplete with the raw JSON string. bindDetail parses it with Gson into
 * SignUpDetailBean and writes the result into the activity's fields and views: the join value list
 * and its adapter, the state text and colour, the paid money, the time rows and the leader fields.
 * The error callbacks only switch the loading layout to an error state and hide the write-off
 * button. The activity's commanderType is read at bind time, so it must already be set when the
 * response arrives.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;

class GroupBookDetailCallback extends ResultCallbackAdapter {
    final GroupBookDetailActivity activity;

    GroupBookDetailCallback(GroupBookDetailActivity groupBookDetailActivity) {
        activity = groupBookDetailActivity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object entity) {
        bindDetail((String) entity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // Data errors set loading state 2 and network errors set state 3. Both hide the write-off
        // button, since no detail has been bound.
        activity.loadingLayout.setState(2);
        activity.writeOffButton.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String message) {
        activity.loadingLayout.setState(3);
        activity.writeOffButton.setVisibility(View.GONE);
    }

    /**
     * The list adapter is filled before the loading layout switches to state 0. isShowButton,
     * ptState and promotionType are compared by calling equals on the field itself, so each must
     * be present in the JSON or this method throws a NullPointerException.
     */
    public void bindDetail(String str) {
        super.onComplete(str);
        Gson gson = new Gson();
        SignUpDetailBean detailBean = gson.fromJson(str, SignUpDetailBean.class);
        activity.joinValues = detailBean.getJoinValueList();
        activity.detailAdapter.replaceItems(activity.joinValues);
        activity.loadingLayout.setState(0);
        // placeholder keeps the raw ptState, which picks the time rows further down.
        activity.placeholder = detailBean.ptState;

        // Only the exact string "0" hides the write-off button; any other value shows it.
        if (detailBean.getIsShowButton().equals("0")) {
            activity.writeOffButton.setVisibility(View.GONE);
        } else {
            activity.writeOffButton.setVisibility(View.VISIBLE);
        }

        // ptState "4" selects theme_color_8 for the state text; every other state uses
        // blue_btn_normal_color.
        if (detailBean.ptState.equals("4")) {
            activity.stateView.setTextColor(activity.activity.getResources().getColor(R.color.theme_color_8));
        } else {
            activity.stateView.setTextColor(activity.activity.getResources().getColor(R.color.blue_btn_normal_color));
        }

        // Promotion types "1" and "5" hide the state text; any other type shows getStatusText.
        if (detailBean.getPromotionType().equals("1") || detailBean.getPromotionType().equals("5")) {
            activity.stateView.setVisibility(View.GONE);
        } else {
            activity.stateView.setVisibility(View.VISIBLE);
            activity.stateView.setText(detailBean.getStatusText());
        }

        activity.realPayMoneyView.setText(detailBean.payMoney);

        //成团时间
        if (HudongbaUtils.isNotBlank(detailBean.finishDate)) {
            activity.clusteringTimeView.setText("" + detailBean.finishDate);
        } else {
            // A blank finishDate shows "--" instead of an empty field.
            activity.clusteringTimeView.setText("--");
        }

        // ptState "1" hides the whole time block. Otherwise both dates are written, and a missing
        // date shows as "null" because of the string concatenation. States "2" and "3" show only
        // the pay row, while any other state shows both rows.
        if (activity.placeholder.equals("1")) {
            activity.timeLayout.setVisibility(View.GONE);
        } else {
            activity.timeLayout.setVisibility(View.VISIBLE);
            activity.payMoneyTimeView.setText("" + detailBean.payDate);
            activity.verifyTimeView.setText("" + detailBean.verifyDate);
            if (activity.placeholder.equals("2")) {
                activity.payMoneyLayout.setVisibility(View.VISIBLE);
                activity.verifyTimeLayout.setVisibility(View.GONE);
            } else if (activity.placeholder.equals("3")) {
                activity.payMoneyLayout.setVisibility(View.VISIBLE);
                activity.verifyTimeLayout.setVisibility(View.GONE);
            } else {
                activity.payMoneyLayout.setVisibility(View.VISIBLE);
                activity.verifyTimeLayout.setVisibility(View.VISIBLE);
            }
        }

        // commanderType "1" hides the finish-time, leader and group-type rows. The constant-first
        // equals tolerates an unset commanderType. The texts below are still filled, just not
        // visible.
        if ("1".equals(activity.commanderType)) {
            activity.clusteringTimeLayout.setVisibility(View.GONE);
            activity.commanderLayout.setVisibility(View.GONE);
            activity.groupTypeLayout.setVisibility(View.GONE);
        }

        // Each field is written only when non-blank, so a blank value leaves the view's previous
        // text. For example, stageNum "3" is shown as "3" followed by a fixed suffix.
        if (HudongbaUtils.isNotBlank(detailBean.getCommanderName())) {
            activity.commanderView.setText(detailBean.getCommanderName());
        }
        if (HudongbaUtils.isNotBlank(detailBean.getStageNum())) {
            activity.groupPeopleView.setText(detailBean.getStageNum() + "人团");
        }
        if (HudongbaUtils.isNotBlank(detailBean.getStageType())) {
            activity.groupTypeView.setText(detailBean.getStageType());
        }
    }
}
