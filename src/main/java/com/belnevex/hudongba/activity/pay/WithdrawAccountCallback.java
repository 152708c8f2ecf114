/*
 * Loads withdrawal account data into the income screen and drives its loading layout: state 4 from
 * onComplete, 0 after success, 3 on network errors and 2 on data errors, which also show a dialog.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.AccountBaseCallback;
import app.api.service.result.entity.ResultAccountBaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

class WithdrawAccountCallback implements AccountBaseCallback {
    final PartyIncomeActivityNew activity;

    WithdrawAccountCallback(PartyIncomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String netErrorMsg) {
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        DialogUtils.showErrorHintNew(this.activity, error, "我知道了");
        // The dialog is shown before the layout switches to state 2.
        this.activity.loadingLayout.setState(2);
    }

    @Override
    public void onAccountBase(ResultAccountBaseEntity accountBase) {
        // Account info and audit status both come from the same entity; state 0 is set only after
        // both have been applied.
        this.activity.showAccountInfo(accountBase);
        this.activity.updateAuditStatus(accountBase);
        this.activity.loadingLayout.setState(0);
    }

    @Override
    public void onComplete() {
        this.activity.loadingLayout.setState(4);
    }
}
