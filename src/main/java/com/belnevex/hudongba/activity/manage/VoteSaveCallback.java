/*
 * Tracks a request that saves one text field of a vote, with a loading dialog open from connection
 * start until any outcome. On success the edit dialog is closed, and the saved text, its field
 * name, the server's string and the share data go to onEditResult.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import java.util.List;

class VoteSaveCallback implements JoinOptionListener {
    final VoteUpdateActivity activity;
    final EditText2BtnDialog dialog;
    final String text;
    final String field;

    VoteSaveCallback(VoteUpdateActivity voteUpdateActivity, EditText2BtnDialog editText2BtnDialog, String str, String str2) {
        this.activity = voteUpdateActivity;
        this.dialog = editText2BtnDialog;
        this.text = str;
        this.field = str2;
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onBeginConnect() {
        this.activity.showLoadingDialog(false);
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onJoinOptionsLoaded(String str, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        this.activity.dismissLoadingDialog();
        // The edit dialog is dismissed only on success; on either error it stays open with the
        // user's text so they can try again.
        this.dialog.dismiss();
        this.activity.onEditResult(this.text, this.field, str, shareEntity);
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(resultErrorEntity.errorContext, 0);
    }

    @Override // app.api.service.callback.JoinOptionListener
    public void onNetError(String str) {
        this.activity.dismissLoadingDialog();
        this.activity.showToast(R.string.send_error_later, 0);
    }
}
