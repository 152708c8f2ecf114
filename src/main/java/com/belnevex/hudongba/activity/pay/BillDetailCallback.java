/*
 * Moves the bill-detail screen's loading layout through states as the request runs and hands a
 * successful result to the activity to display.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.BillDetailEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class BillDetailCallback extends BaseTransListener {
    final NewBilldetailsActivity activity;

    BillDetailCallback(NewBilldetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        // The start of a connection sets state 4.
        this.activity.loadingLayout.setState(4);
    }

    @Override
    public void onNetError(String netErrorMsg) {
        // Network failures set state 3, which is distinct from the state 2 used for data errors.
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // The error is logged as JSON before the state changes.
        LogUtils.log(NewBilldetailsActivity.TAG, "onDataError-2024" + HudongbaUtils.toJson(error));
        this.activity.loadingLayout.setState(2);
    }

    @Override
    public void onEvent(Object object) {
        // super.onEvent runs first. The cast then assumes the event object is a BillDetailEntity.
        super.onEvent(object);
        this.activity.showBillDetail((BillDetailEntity) object);
    }
}
