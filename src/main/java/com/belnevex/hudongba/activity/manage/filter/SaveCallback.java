/*
 * Sets the edit fragment's insurance switch from the isSave flag on every reply. Success sets it
 * to the opposite of isSave and calls showModifySuccess. A data or network error sets it equal to
 * isSave and shows the matching error.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class SaveCallback extends ResultCallbackAdapter {

    final PartyEditFragment fragment;
    final boolean isSave;

    SaveCallback(PartyEditFragment fragment, boolean isSave) {
        this.fragment = fragment;
        this.isSave = isSave;
    }

    @Override
    public void onComplete(Object result) {
        onSaveResult((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        // With isSave true, an error leaves the switch open and success closes it; with isSave
        // false, the two are reversed.
        if (isSave) {
            fragment.insuranceSwitch.setOpen(true);
        } else {
            fragment.insuranceSwitch.setOpen(false);
        }
        fragment.showErrorDialog(errorListener);
    }

    @Override
    public void onNetError(String errorInfo) {
        if (isSave) {
            fragment.insuranceSwitch.setOpen(true);
        } else {
            fragment.insuranceSwitch.setOpen(false);
        }
        fragment.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onBeginConnect() {
    }

    public void onSaveResult(String string) {
        if (isSave) {
            fragment.insuranceSwitch.setOpen(false);
        } else {
            fragment.insuranceSwitch.setOpen(true);
        }
        fragment.showModifySuccess();
    }
}
