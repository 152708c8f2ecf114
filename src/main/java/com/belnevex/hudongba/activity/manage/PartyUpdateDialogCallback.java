package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import java.util.List;

/**
 * 修改成功
 */
class PartyUpdateDialogCallback implements JoinOptionListener {
    final PartyUpdateActivity activity;
    final String key;
    final String value;
    final EditText2BtnDialog dialog;

    /**
     * key and value are captured here and passed to onFieldUpdated together with the server's
     * success string; share and options are ignored.
     */
    PartyUpdateDialogCallback(PartyUpdateActivity activity, String key, String value, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.dialog = dialog;
    }

    @Override
    public void onNetError(String message) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onJoinOptionsLoaded(String success, ShareEntity share, List<JoinOptionEntity> options) {
        activity.dismissLoadingDialog();
        activity.onFieldUpdated(success, key, value);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
        // The dialog closes as soon as the request starts, so it is already gone when an error
        // arrives.
        dialog.dismiss();
    }
}
