/*
 * Handles the answer to a title or contact change and runs ModifyTitleActivity's loading dialog
 * around the request. The text returned to the caller is the title captured when this callback was
 * built, not text echoed by the server, and the options list from the success callback is not
 * used.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * Answer to a modified title (or contact): the new text goes back to the caller with the
 * server's describe text and the new share data.
 */
class TitleSubmitCallback implements JoinOptionListener {
    final ModifyTitleActivity activity;
    final String title;

    TitleSubmitCallback(ModifyTitleActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onJoinOptionsLoaded(String describe, ShareEntity shareEntity, List<JoinOptionEntity> options) {
        // Each outcome dismisses the loading dialog that onBeginConnect showed; otherwise it would
        // stay up after the request.
        activity.dismissLoadingDialog();
        activity.finishWithResult(title, describe, shareEntity);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        // A data error shows the server's own errorContext, while a network error shows a fixed
        // string resource.
        activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
