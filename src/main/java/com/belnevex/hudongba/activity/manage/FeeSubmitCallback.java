package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.ResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * Answer to modified pay items (a single fee, or the join limit kept in the first item): the
 * value typed goes back to the caller.
 */
class FeeSubmitCallback implements ResultListener {
    final ModifyTitleActivity activity;

    FeeSubmitCallback(ModifyTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onResultLoaded(String surplus, String mobile, String number, String time) {
        activity.dismissLoadingDialog();
        activity.finishWithResult(activity.titleInput.getText().toString().trim(), "", null);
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
