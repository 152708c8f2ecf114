/*
 * Fills the discounts screen's list with coupon registrations on the first request. The loading
 * layout goes to state 4 at start, 2 on a data error, 3 on a network error and 0 on completion.
 * Each error also shows a dialog. On success every received row is marked unchecked, appended to
 * entries and handed to the adapter.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class CorrelationDiscountsCouponCallback extends ResultCallbackAdapter<RegistrationListEntity> {

    final CorrelationDiscountsActivity activity;

    CorrelationDiscountsCouponCallback(CorrelationDiscountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // onDataError
        activity.loadingLayout.setState(2);
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String errorMsg) {
        //onNetError
        activity.loadingLayout.setState(3);
        activity.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onComplete(List<RegistrationListEntity> result) {
        //onComplete
        activity.loadingLayout.setState(0);
        // An empty result hides the recycler and shows "no coupons currently available" together
        // with the extra coupon hint.
        if (result.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.noDataText.setVisibility(View.GONE);
            activity.noCouponHint.setVisibility(View.GONE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
            activity.noDataText.setVisibility(View.VISIBLE);
            activity.noDataText.setText("当前没有可用的优惠券");
            activity.noCouponHint.setVisibility(View.VISIBLE);
        }
        // Each row starts with isCheck "0", so no row shows as selected until
        // DiscountCheckListener marks one.
        for (int i = 0; i < result.size(); i++) {
            result.get(i).isCheck = "0";
        }
        activity.entries.addAll(result);
        activity.adapter.setItems(activity.entries);
        // Load-more is turned off whatever the size of the result.
        activity.recyclerView.setNoMore(true);
        activity.adapter.notifyDataSetChanged();

    }
}
