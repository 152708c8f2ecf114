/*
 * Fills the coupon preview of MyCardCenterActivity from the raw JSON coupon-list reply. onComplete
 * hands the body to handleCouponList. That method ends the recycler's load-more, parses the body
 * with Gson, shows or hides the view-all tab from the total count, and rebuilds couponList, giving
 * the adapter at most its first two entries. Network and data errors only flag the load as failed
 * and end it.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MyCouponListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;

class MyCouponListCallback extends ResultCallbackAdapter {

    final MyCardCenterActivity activity;

    MyCouponListCallback(MyCardCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object responseBody) {
        // The body is cast to String, so this callback expects the raw reply text; any other type
        // throws ClassCastException.
        handleCouponList((String)responseBody);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        // The error is flagged before load-more completes; couponList, the tab and the adapter
        // keep their previous contents.
        activity.couponRecyclerView.loadMoreError();
        activity.couponRecyclerView.loadMoreComplete();
    }

    @Override
    public void onNetError(String message) {
        activity.couponRecyclerView.loadMoreError();
        activity.couponRecyclerView.loadMoreComplete();
    }

    public void handleCouponList(String responseBody) {
        super.onComplete(responseBody);
        activity.couponRecyclerView.loadMoreComplete();
        Gson gson = new Gson();
        MyCouponListEntity myCouponListEntity = gson.fromJson(responseBody, MyCouponListEntity.class);

        String couponCount = myCouponListEntity.getCountTotal();
        // countTotal must be blank or an integer string: blank or "0" hides the tab, "7" shows
        // "查看全部(7) >", and a non-numeric value throws NumberFormatException.
        if (HudongbaUtils.isNotBlank(couponCount)) {
            if (Integer.valueOf(couponCount) > 0) {
                activity.allCouponTab.setVisibility(View.VISIBLE);
                activity.allCouponTab.setText("查看全部(" + couponCount + ") >");
            } else {
                activity.allCouponTab.setVisibility(View.GONE);
            }
        } else {
            activity.allCouponTab.setVisibility(View.GONE);
        }

        // 刷新
        activity.couponList.clear();
        activity.couponList.addAll(myCouponListEntity.getCouponShopList());

        if (activity.couponList.size() == 0) {
            // 无优惠券
            activity.noCouponLayout.setVisibility(View.VISIBLE);
        } else {
            activity.noCouponLayout.setVisibility(View.GONE);
            if (activity.couponList.size() > 2) {
                // subList returns a view backed by the list just filled, so couponList now refers
                // to that view; e.g. five coupons leave two in the adapter.
                activity.couponList = activity.couponList.subList(0, 2);
            }
        }

        activity.couponAdapter.setItems(activity.couponList);
    }
}
