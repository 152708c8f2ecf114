/*
 * Handles the upload of one item from the new edit page, identified by key and value. onNetError
 * records the returned address under key and continues with postContent(extra). onTextChanged and
 * onDataError dismiss the upload loading, show an error and clear uploadedUrls.
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.Toast;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

class UploadResultCallback implements TextDeleteCallback {
    final PublishEditNewActivity activity;
    final String key;
    final String value;
    final String extra;

    UploadResultCallback(PublishEditNewActivity activity, String key, String value, String extra) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public void onTextChanged(String error) {
        activity.dismissUploadLoading();
        // Same 30-minute window as ShareResultCallback: a stored time less than 1,800,000 ms ago
        // shows the raw error, otherwise the generic retry message.
        if (System.currentTimeMillis() - SharedPrefsUtils.getLong(
                MainApplication.appContext, "SPNewUtil.open_error_log", 0L)
                < 30 * 60 * 1000) {
            activity.showToast(error, Toast.LENGTH_LONG);
        } else {
            activity.showToast(R.string.send_error_later,
                    Toast.LENGTH_LONG);
        }
        // Clearing drops every upload recorded so far, not just this key.
        activity.uploadedUrls.clear();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(errorEntity);
        // Both the error dialog and a toast appear; within the window the toast uses
        // errorDescribe, otherwise errorContext.
        if (System.currentTimeMillis() - SharedPrefsUtils.getLong(
                MainApplication.appContext, "SPNewUtil.open_error_log", 0L)
                < 30 * 60 * 1000) {
            activity.showToast(errorEntity.errorDescribe, 1);
        } else {
            activity.showToast(errorEntity.errorContext, 1);
        }
        activity.uploadedUrls.clear();
    }

    @Override
    public void onNetError(String address) {
        // 记录上传结果，然后提交内容
        activity.uploadedUrls.put(key, value);
        activity.imageUrls.remove(key);
        activity.uploadedPaths.put(key, address);
        activity.serverPaths.put(key, address);
        // Called only after the four map updates, so postContent already sees this key as uploaded
        // and no longer pending in imageUrls.
        activity.postContent(extra);
    }

    @Override
    public void onComplete() {
    }
}
