/*
 * Receives an asynchronous result for AccountBalanceActivity: onComplete casts it to
 * OrganizerEntity and passes it to handleOrganizer, whose body is empty, while the network-error,
 * data-error and begin-connect hooks take no action.
 */
package com.belnevex.hudongba.activity.pay;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 类--：AccountBalanceCallback
 * <p/>
 * 包名--：com.belnevex.hudongba.activity.pay
 */
class AccountBalanceCallback extends ResultCallbackAdapter {

    private final AccountBalanceActivity activity;

    AccountBalanceCallback(AccountBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        // The cast throws ClassCastException for any other result type; a null result passes
        // through the cast unchanged.
        handleOrganizer((OrganizerEntity) result);
    }

    @Override
    public void onNetError(String msg) {

    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {

    }

    @Override
    public void onBeginConnect() {

    }

    public void handleOrganizer(OrganizerEntity organizerEntity) {
    }
}
