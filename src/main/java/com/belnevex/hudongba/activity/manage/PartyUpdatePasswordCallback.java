package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class PartyUpdatePasswordCallback implements JoinOptionListener {

    final PartyUpdateActivity activity;
    final String key;
    final String value;

    /**
     * No path here shows or dismisses a loading dialog, unlike PartyUpdateDialogCallback.
     */
    PartyUpdatePasswordCallback(PartyUpdateActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onNetError(String message) {
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.showErrorDialog(resultErrorEntity);

        // These four codes also call passwordError after the error dialog; other codes only show
        // the dialog.
        if ("10006".equals(resultErrorEntity.errorCode)
                || "10007".equals(resultErrorEntity.errorCode)
                || "10008".equals(resultErrorEntity.errorCode)
                || "10010".equals(resultErrorEntity.errorCode)) {

            activity.passwordError();
        }
    }

    @Override
    public void onJoinOptionsLoaded(String success, ShareEntity share, List<JoinOptionEntity> options) {
        activity.onFieldUpdated(success, key, value);
    }

    @Override
    public void onBeginConnect() {

    }
}
