/*
 * Handles the server's answer to a changed join limit sent from ModifyTitleActivity. A loading
 * dialog shows while the request runs. On success, the limit that was sent and the server's
 * describe text go back through finishWithResult. On an error, a toast shows and the screen stays
 * open.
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
 * Answer to a modified join limit (sent as the inventory): the new limit goes back to the
 * caller.
 */
class InventorySubmitCallback implements JoinOptionListener {
    final ModifyTitleActivity activity;
    /**
     * The limit as it was sent, captured when the request was made, so the result does not depend
     * on what the input shows later.
     */
    final String inventory;

    InventorySubmitCallback(ModifyTitleActivity activity, String inventory) {
        this.activity = activity;
        this.inventory = inventory;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onJoinOptionsLoaded(String describe, ShareEntity shareEntity, List<JoinOptionEntity> options) {
        activity.dismissLoadingDialog();
        // The describe text from the answer goes back alongside the limit.
        activity.finishWithResult(inventory, describe, null);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetError(String err) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
