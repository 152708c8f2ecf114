/*
 * Stores the account-base result delivered to MineSMSPackageActivity in its accountEntity field.
 * The completion, data-error and network-error hooks do nothing, so a failed request leaves
 * accountEntity as it was.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.AccountBaseCallback;
import app.api.service.result.entity.ResultAccountBaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

class AccountInfoCallback implements AccountBaseCallback {
    final MineSMSPackageActivity activity;

    AccountInfoCallback(MineSMSPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onAccountBase(ResultAccountBaseEntity resultAccountBaseEntity) {
        activity.accountEntity = resultAccountBaseEntity;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String error) {

    }
}
