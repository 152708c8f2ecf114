/*
 * Fills the sign-up detail screen from one JSON reply. The reply is parsed into SignUpDetailBean,
 * and its join values go to detailAdapter. Each optional section (promoter, prize, reward date and
 * verify date) is shown with its text, or hidden when blank. The write-off view and the state
 * label's color follow isShowButton, and the state label is hidden for promotion types 1 and 5.
 * Both error paths set their loading state and hide the write-off view.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.SignUpDetailBean;

import app.api.service.callback.ResultCallbackAdapter;

class SignUpDetailCallback2 extends ResultCallbackAdapter {
    final SignUpDetailActivity activity;

    SignUpDetailCallback2(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object resultObj) {
        loadSignUpDetailData((String) resultObj);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // The error entity is logged as JSON; data errors set loading state 2 and network errors
        // set state 3.
        LogUtils.log(SignUpDetailActivity.TAG, "onDataError"+HudongbaUtils.toJson(resultErrorEntity));
        activity.loadingLayout.setState(2);
        // 数据加载失败  将  待核销  隐藏
        activity.writeOffView.setVisibility(View.GONE);

    }

    @Override
    public void onNetError(String exceptionMsg) {
        LogUtils.log(SignUpDetailActivity.TAG, "onNetError"+exceptionMsg);
        activity.loadingLayout.setState(3);
        // 数据加载失败  将  待核销  隐藏
        activity.writeOffView.setVisibility(View.GONE);

    }


    /**
    * @Description : 加载报名详情
    */
    public void loadSignUpDetailData(String resultObj){
        // 不管什么情况，这里都调用父类的请求成功的方法
        super.onComplete(resultObj);
        LogUtils.log(SignUpDetailActivity.TAG, "onComplete"+resultObj);
        SignUpDetailBean signUpDetailBean = new Gson().fromJson(resultObj,
                                                      SignUpDetailBean.class);

        // The activity's joinValueList is replaced, not merged, so each reload shows only the
        // latest values.
        activity.joinValueList = signUpDetailBean.getJoinValueList();
        activity.detailAdapter.setValues(activity.joinValueList);

        activity.timeView.setText(signUpDetailBean.getDate());

        activity.loadingLayout.setState(0);

        // 给核销按钮显示初始状态
        if (signUpDetailBean.getIsShowButton().equals("0")) {
            // 说明不显示
            activity.writeOffView.setVisibility(View.GONE);
            // An isShowButton of "0" hides the write-off view and colors the state text with
            // theme_color_8; any other value shows the view and uses blue_btn_normal_color.
            activity.stateView.setTextColor(activity.getResources().getColor(R.color.theme_color_8));
        } else {
            // 说明显示
            activity.writeOffView.setVisibility(View.VISIBLE);
            activity.stateView.setTextColor(activity.getResources().getColor(R.color.blue_btn_normal_color));
        }

        if (HudongbaUtils.isNotBlank(signUpDetailBean.getRetailUser())) {
            activity.promoterLayout.setVisibility(View.VISIBLE);
            activity.promoterView.setText(signUpDetailBean.getRetailUser());
        } else {
            // Each optional section below follows the same pattern: a non-blank field fills its
            // view and shows its layout, while a blank one hides the layout.
            activity.promoterLayout.setVisibility(View.GONE);
        }

        // 活动类型为 1 或 5 时不显示状态
        if (signUpDetailBean.getPromotionType().equals("1") ||
                    signUpDetailBean.getPromotionType().equals("5")) {
            // For types 1 and 5 only the visibility changes, so the label keeps whatever text it
            // had before.
            activity.stateView.setVisibility(View.GONE);
        } else {
            activity.stateView.setVisibility(View.VISIBLE);
            activity.stateView.setText(signUpDetailBean.getStatusText());
        }

        if(HudongbaUtils.isNotBlank(signUpDetailBean.getPrizeName())){
            // The prize name gets a fixed x1 suffix with no space; for example, a prize named Mug
            // displays as Mugx1.
            activity.prizeNameView.setText(signUpDetailBean.getPrizeName()+"x1");
            activity.prizeLayout.setVisibility(View.VISIBLE);
        } else {
            activity.prizeLayout.setVisibility(View.GONE);
        }

        if(HudongbaUtils.isNotBlank(signUpDetailBean.getRewardDate())){
            activity.rewardDateView.setText(signUpDetailBean.getRewardDate());
            activity.rewardDateLayout.setVisibility(View.VISIBLE);
        } else {
            activity.rewardDateLayout.setVisibility(View.GONE);
        }

        if(HudongbaUtils.isNotBlank(signUpDetailBean.getVerifyDate())){
            activity.verifyDateView.setText(signUpDetailBean.getVerifyDate());
            activity.verifyDateLayout.setVisibility(View.VISIBLE);
        } else {
            activity.verifyDateLayout.setVisibility(View.GONE);
        }

    }
}
