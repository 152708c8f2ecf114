/*
 * Handles the outcome of one image upload in the multi-image publish flow of
 * BaseNewPublishActivity. onNetError receives the uploaded address t and records it. It then calls
 * uploadImagesAndPreview or uploadImagesAndSubmit again, so each successful upload drives the next
 * step of the loop. onTextChanged and onDataError dismiss the upload loading, show a message and
 * clear uploadedImages. Part of the message choice depends on whether the SPNewUtil.open_error_log
 * time in shared preferences is less than 30 minutes old.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.TextUtils;
import android.widget.Toast;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.BasePublishEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/** 多图上传回调 */
class BasePublishUploadCallback implements TextDeleteCallback {

    final BaseNewPublishActivity activity;
    /**
     * key and value are the image entry this callback reports on. extraFirst and extraSecond are
     * passed unchanged into the next upload call.
     */
    final String key;
    final String value;
    final BasePublishEntity entity;
    final boolean isUpdate;
    final String extraFirst;
    final String extraSecond;

    BasePublishUploadCallback(BaseNewPublishActivity activity, String key,
                              String value, BasePublishEntity entity,
                              boolean isUpdate, String extraFirst, String extraSecond) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.entity = entity;
        this.isUpdate = isUpdate;
        this.extraFirst = extraFirst;
        this.extraSecond = extraSecond;
    }

    @Override
    public void onTextChanged(String message) {
        activity.dismissUploadLoading();
        // 1800000 ms is 30 minutes. If the stored time lies within the last 30 minutes, the raw
        // message is shown; otherwise the generic send_error_later text is shown. With nothing
        // stored, the default 0 makes the difference huge, so the generic text appears.
        if (System.currentTimeMillis()
                - SharedPrefsUtils.getLong(MainApplication.appContext,
                "SPNewUtil.open_error_log", 0L) < 1800000L) {
            activity.showToast(message, Toast.LENGTH_LONG);
        } else {
            activity.showToast(R.string.send_error_later, Toast.LENGTH_LONG);
        }
        // Any failure leaves uploadedImages empty.
        activity.uploadedImages.clear();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(errorEntity);
        // Error code -101 gets its own message. The poster message is used when the key contains a
        // non-empty posterKey; otherwise a numbered detail-image message is used.
        if (TextUtils.equals("-101", errorEntity.errorCode)) {
            if (!HudongbaUtils.isNullOrEmpty(activity.posterKey) && key.contains(activity.posterKey)) {
                activity.showToast("海报图上传失败", Toast.LENGTH_LONG);
            } else {
                // The number is uploadedImages.size(), the count of images recorded so far. With
                // two images recorded, the text names image 2.
                activity.showToast("活动详情第" + activity.uploadedImages.size() + "张图片上传失败", Toast.LENGTH_LONG);
            }
        } else {
            if (System.currentTimeMillis()
                    - SharedPrefsUtils.getLong(MainApplication.appContext,
                    "SPNewUtil.open_error_log", 0L) < 1800000L) {
                // The same 30-minute check as in onTextChanged picks between errorDescribe and
                // errorContext.
                activity.showToast(errorEntity.errorDescribe, Toast.LENGTH_LONG);
            } else {
                activity.showToast(errorEntity.errorContext, Toast.LENGTH_LONG);
            }
        }
        activity.uploadedImages.clear();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNetError(String t) {
        // This image is recorded in uploadedImages and removed from pendingImages, and the
        // returned address is kept in existingUrls, before the next step runs.
        activity.uploadedImages.put(key, value);
        activity.pendingImages.remove(key);
        activity.existingUrls.put(key, t);
        // A key containing a non-empty posterKey sets entity.poster_image; all other keys go to
        // uploadedUrls, whose addresses replace the local paths in details.
        if (!HudongbaUtils.isNullOrEmpty(activity.posterKey) && key.contains(activity.posterKey)) {
            entity.poster_image = t;
        } else {
            activity.uploadedUrls.put(key, t);
        }
        // isUpdate picks which loop continues with the same entity and extras: true goes to
        // preview, false goes to submit.
        if (isUpdate) {
            activity.uploadImagesAndPreview(entity, extraFirst, extraSecond);
        } else {
            activity.uploadImagesAndSubmit(entity, extraFirst, extraSecond);
        }
    }
}
