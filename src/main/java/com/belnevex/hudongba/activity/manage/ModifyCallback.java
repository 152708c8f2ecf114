package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * Answer to a modified text value: once the server accepts it, the new value goes back to the
 * caller with the server's describe text (the tips of a post hidden after the change).
 */
class ModifyCallback implements JoinOptionListener {
    final ModifyResultActivity activity;
    final String newValue;

    ModifyCallback(ModifyResultActivity activity, String newValue) {
        this.activity = activity;
        this.newValue = newValue;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onJoinOptionsLoaded(String describe, ShareEntity shareEntity, List<JoinOptionEntity> options) {
        activity.dismissLoadingDialog();
        activity.returnResult(newValue, describe);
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
