/*
 * Handles the reply to updatePartyFee's pay-item change. A reply with code "0" writes the pay item
 * into the view under payItemKey and refreshes the details. Any other code still writes it, but
 * shows the server's description instead of refreshing. Data and network errors only close the
 * dialog and report.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.ResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class PayItemCallback implements ResultListener {
    final ActivityEditPresenter presenter;
    final String value;

    PayItemCallback(ActivityEditPresenter presenter, String value) {
        this.presenter = presenter;
        this.value = value;
    }


    @Override
    public void onBeginConnect() {
        presenter.view.showLoadingDialog(false);
    }


    @Override
    public void onResultLoaded(String code, String desc, String userId, String appointId) {
        presenter.view.dismissLoadingDialog();
        // For example, code "1" with some desc text leads to updateParty and then a toast of that
        // text, with no refresh. code must not be null, since equals is called on it.
        if (code.equals("0")) {
            // The first argument is the userId from the reply, not an activity id.
            presenter.view.updateParty(userId, presenter.payItemKey, value);
            presenter.view.refreshPartyDetails();
        } else {
            presenter.view.updateParty(userId, presenter.payItemKey, value);
            presenter.view.showToast(desc, 0);

        }

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String message) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showToast(R.string.send_error_later, 0);
    }
}
