/*
 * Reacts to the feedback submission request. It shows the activity's loading dialog when the
 * request starts and dismisses it on every outcome. Both failure kinds show the same retry-later
 * toast and keep the typed content. On success the content field is cleared, FeedBack2Activity is
 * opened and the current page is finished.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.widget.Toast;

import app.api.service.callback.SimpleNetCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

/**
 * 反馈提交接口回调处理
 */
class FeedBackSubmitCallback implements SimpleNetCallback {
    final FeedBackActivity activity;

    FeedBackSubmitCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String msg) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {
        activity.dismissLoadingDialog();
        activity.contentEdit.setText("");
        Intent i = new Intent(activity, FeedBack2Activity.class);
        activity.startActivity(i);
        activity.finishPage();
    }
}
