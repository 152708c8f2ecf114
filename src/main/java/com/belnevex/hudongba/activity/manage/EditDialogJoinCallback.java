/*
 * Handles the reply to a field update started from an edit-text dialog on PartyUpdateNewActivity.
 * When the request starts, it shows the loading dialog and closes the edit dialog. Every outcome
 * hides the loading dialog. A network error shows a retry-later toast and a data error shows the
 * error dialog. A loaded reply passes the state, with the stored title and type keys, to
 * onFieldUpdated.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import java.util.List;

class EditDialogJoinCallback implements JoinOptionListener {

    final PartyUpdateNewActivity activity;
    final String titleKey;
    final String typeKey;
    final EditText2BtnDialog dialog;

    EditDialogJoinCallback(PartyUpdateNewActivity activity, String titleKey, String typeKey, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.titleKey = titleKey;
        this.typeKey = typeKey;
        this.dialog = dialog;
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(entity);
    }

    @Override
    public void onJoinOptionsLoaded(String state, ShareEntity share, List<JoinOptionEntity> options) {
        activity.dismissLoadingDialog();
        activity.onFieldUpdated(state, titleKey, typeKey);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
        dialog.dismiss();
    }
}
