/*
 * Loads one coupon's details into CouponUsedDetailsActivity. The JSON string reply is parsed with
 * Gson into CouponDetailsEntity and stored on the activity. It then fills the amount, rule, action
 * button, usage notes, date range and the list of orders that used the coupon. Errors end the
 * recycler's load-more indicator and set the loading layout to state 2 for data errors or 3 for
 * network errors.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.CouponDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;

class CouponUsedDetailsCallback extends ResultCallbackAdapter {

    final CouponUsedDetailsActivity activity;

    CouponUsedDetailsCallback(CouponUsedDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        bindCouponDetails((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.loadMoreError();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
    }

    public void bindCouponDetails(String couponDetails) {
        // The superclass receives the raw string first. Load-more is then ended and the loading
        // layout is set to state 0 before any parsing happens.
        super.onComplete(couponDetails);
        activity.recyclerView.loadMoreComplete();

        activity.loadingLayout.setState(0);

        Gson gson = new Gson();
        // The parsed entity is stored on the activity, replacing any earlier one, and every view
        // below reads from it.
        activity.couponDetails = gson.fromJson(couponDetails, CouponDetailsEntity.class);
        activity.tvMoney.setText(activity.couponDetails.getCouponShop().getMoney());
        // A use threshold of "0" shows the no-threshold text. Otherwise the rule is assembled from
        // both values, so a threshold of 100 and money of 20 give 满100元减20元.
        if ("0".equals(activity.couponDetails.getCouponShop().getUseSill())) {
            activity.tvRule.setText("无门槛");
        } else {
            activity.tvRule.setText("满" + activity.couponDetails.getCouponShop().getUseSill() + "元减" + activity.couponDetails.getCouponShop().getMoney() + "元");
        }

        // Only isOverTime "1" enables the button with the selectable background. "2", "3" and "4"
        // disable it, each with its own label, and any other value leaves the button's text,
        // background and enabled state as they were.
        if ("1".equals(activity.couponDetails.getCouponShop().getIsOverTime())) {
            activity.tvGoto.setText("立即使用");
            activity.tvGoto.setBackgroundResource(R.drawable.btn_blue_auth_code_selector);
            activity.tvGoto.setEnabled(true);
        } else if ("2".equals(activity.couponDetails.getCouponShop().getIsOverTime())) {
            activity.tvGoto.setText("未生效");
            activity.tvGoto.setBackgroundResource(R.drawable.bg_blue_btn_check_auth_code);
            activity.tvGoto.setEnabled(false);
        } else if ("3".equals(activity.couponDetails.getCouponShop().getIsOverTime())) {
            activity.tvGoto.setText("已使用");
            activity.tvGoto.setBackgroundResource(R.drawable.bg_blue_btn_check_auth_code);
            activity.tvGoto.setEnabled(false);
        } else if ("4".equals(activity.couponDetails.getCouponShop().getIsOverTime())) {
            activity.tvGoto.setText("已过期");
            activity.tvGoto.setBackgroundResource(R.drawable.bg_blue_btn_check_auth_code);
            activity.tvGoto.setEnabled(false);
        }
        activity.tvTips.setText(activity.couponDetails.getCouponShop().getUseExplain());
        activity.tvStartTime.setText(activity.couponDetails.getCouponShop().getStartDate());
        activity.tvEndTime.setText(activity.couponDetails.getCouponShop().getEndDate());

        // orderList is cleared and refilled, so repeated loads do not duplicate rows. With no
        // orders, the used record section is hidden and the adapter is not updated.
        activity.orderList.clear();
        activity.orderList.addAll(activity.couponDetails.getOrderList());
        if (activity.orderList.size() == 0) {
            activity.usedRecordLayout.setVisibility(View.GONE);
        } else {
            activity.usedRecordLayout.setVisibility(View.VISIBLE);
            activity.adapter.setItems(activity.orderList);
        }
    }
}
