/*
 * Handles a follow-up coupon request. Errors only stop the refresh and load-more animations and
 * keep the current rows. On success the load-more footer is closed and the loading layout is set
 * to state 0. Rows are then marked unchecked and appended to entries before the adapter is
 * refreshed. Unlike the first-load callback, it shows no dialogs or empty-state view and leaves
 * the no-more flag unchanged.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class CorrelationDiscountsCouponRefreshCallback extends ResultCallbackAdapter<RegistrationListEntity> {
    final CorrelationDiscountsActivity activity;

    CorrelationDiscountsCouponRefreshCallback(CorrelationDiscountsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // onDataError
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String errorMsg) {
        //onNetError
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onComplete(List<RegistrationListEntity> result) {
        //onComplete
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(0);
        for (int i = 0; i < result.size(); i++) {
            result.get(i).isCheck = "0";
        }
        activity.entries.addAll(result);
        activity.adapter.setItems(activity.entries);
        activity.adapter.notifyDataSetChanged();

    }
}
