/*
 * Loads one sign-up's detail. The JSON is parsed into SignUpDetailBean and the field list goes to
 * the adapter. The retail state, kept in activity.text, chooses the status colour and which
 * payment and verification time rows show. The code then fills the exchange code, the two referral
 * levels' avatars, names and amounts, and the channel. Data errors set loading state 2 and network
 * errors set state 3, and both hide the write-off button.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;

class SignUpDetailCallback extends ResultCallbackAdapter {
    final FissionSignUpDetailActivity activity;

    SignUpDetailCallback(FissionSignUpDetailActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onComplete(Object result) {
        renderDetail((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.loadingLayout.setState(2);
        activity.writeOffView.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.loadingLayout.setState(3);
        activity.writeOffView.setVisibility(View.GONE);
    }

    public void renderDetail(String result) {
        super.onComplete(result);
        Gson gson = new Gson();
        SignUpDetailBean bean = gson.fromJson(result, SignUpDetailBean.class);
        activity.joinValueList = bean.getJoinValueList();
        activity.adapter.replaceItems(activity.joinValueList);
        activity.loadingLayout.setState(0);
        // A blank retailState leaves activity.text at its earlier value, and the state checks
        // below then use that value.
        if (HudongbaUtils.isNotBlank(bean.getRetailState())) {
            activity.text = bean.getRetailState();
        }
        // Only "0" hides the write-off button. Any other value shows it.
        if (bean.getIsShowButton().equals("0")) {
            activity.writeOffView.setVisibility(View.GONE);
        } else {
            activity.writeOffView.setVisibility(View.VISIBLE);
        }
        // States 3 and 4 share one status colour, and every other state uses the second colour.
        if (activity.text.equals("4") || activity.text.equals("3")) {
            activity.stateText.setTextColor(activity.activity.getResources().getColor(R.color.theme_color_8));
        } else {
            activity.stateText.setTextColor(activity.activity.getResources().getColor(R.color.blue_btn_normal_color));
        }
        activity.stateText.setVisibility(View.VISIBLE);
        activity.stateText.setText(bean.getStatusText());
        activity.realPayMoney.setText(bean.payMoney);
        // State 1 hides the whole time block. Inside the block, pay time always shows, and verify
        // time shows only for state 3. For example, state 2 or state 4 shows pay time alone.
        if (activity.text.equals("1")) {
            activity.timeLayout.setVisibility(View.GONE);
        } else {
            activity.timeLayout.setVisibility(View.VISIBLE);
            // Concatenation turns a null payDate or verifyDate into the text "null" instead of
            // throwing.
            activity.payMoneyTime.setText("" + bean.payDate);
            activity.verifyTime.setText("" + bean.verifyDate);
            if (activity.text.equals("2")) {
                activity.payMoneyLayout.setVisibility(View.VISIBLE);
                activity.verifyTimeLayout.setVisibility(View.GONE);
            } else if (activity.text.equals("3")) {
                activity.payMoneyLayout.setVisibility(View.VISIBLE);
                activity.verifyTimeLayout.setVisibility(View.VISIBLE);
            } else {
                activity.payMoneyLayout.setVisibility(View.VISIBLE);
                activity.verifyTimeLayout.setVisibility(View.GONE);
            }
        }
        if (HudongbaUtils.isNotBlank(bean.getExchangeCode())) {
            activity.exchangeCodeLayout.setVisibility(View.VISIBLE);
            activity.exchangeCodeText.setText(bean.getExchangeCode());
        } else {
            activity.exchangeCodeLayout.setVisibility(View.GONE);
        }
        if (HudongbaUtils.isNotBlank(bean.getRetailUserHeadLev1())) {
            activity.fissionPic1.setVisibility(View.VISIBLE);
            // Avatar paths get the image host put in front of them before loading.
            GlideLoader.loadImage(activity.activity, ApiConfig.imageHost + bean.getRetailUserHeadLev1(), activity.fissionPic1);
        } else {
            activity.fissionPic1.setVisibility(View.GONE);
        }
        if (HudongbaUtils.isNotBlank(bean.getRetailUserHeadLev2())) {
            activity.fissionPic2.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(activity.activity, ApiConfig.imageHost + bean.getRetailUserHeadLev2(), activity.fissionPic2);
        } else {
            activity.fissionPic2.setVisibility(View.GONE);
        }
        activity.fissionName1.setText(bean.getRetailUserLev1());
        activity.fissionName2.setText(bean.getRetailUserLev2());
        activity.fissionMoney1.setText(bean.getRetailMoneyLev1());
        activity.fissionMoney2.setText(bean.getRetailMoneyLev2());
        // Only a "--" amount is recoloured. Other amounts keep the colour the view already has,
        // including a colour set on an earlier load.
        if ("--".equals(bean.getRetailMoneyLev1())) {
            activity.fissionMoney1.setTextColor(activity.getResources().getColor(R.color.theme_color_1));
        }
        if ("--".equals(bean.getRetailMoneyLev2())) {
            activity.fissionMoney2.setTextColor(activity.getResources().getColor(R.color.theme_color_1));
        }
        // A blank channel leaves the previous channel text in place.
        if (HudongbaUtils.isNotBlank(bean.getChannel())) {
            activity.channelName.setText(bean.getChannel());
        }
    }
}
