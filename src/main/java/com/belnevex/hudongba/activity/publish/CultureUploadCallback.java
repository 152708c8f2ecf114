/*
 * Handles the result of uploading one image for the culture-template publish screen, reading and
 * updating that activity's image maps. Every failure callback hides the upload loading, shows a
 * message and clears imageFileMap. onNetError records the string it receives as the uploaded
 * address for imageKey, then calls uploadImages again with the same entity and source.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.TextUtils;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

class CultureUploadCallback implements TextDeleteCallback {
    final NewTemplateCultureActivity activity;
    /**
     * All fields are fixed at construction: the image's map key, its local address, and the entity
     * and source handed back to uploadImages.
     */
    final String imageKey;
    final String imageUrl;
    final PartyEntity entity;
    final String source;

    CultureUploadCallback(NewTemplateCultureActivity activity, String imageKey, String imageUrl, PartyEntity entity,
            String source) {
        this.activity = activity;
        this.imageKey = imageKey;
        this.imageUrl = imageUrl;
        this.entity = entity;
        this.source = source;
    }

    @Override
    public void onTextChanged(String text) {
        activity.dismissUploadLoading();

        // 1800000 ms is 30 minutes. While the stored open_error_log timestamp is less than 30
        // minutes old, the raw text is shown; otherwise a generic resource string is shown. The
        // default of 0 puts any real clock far outside the window.
        long time = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
        if (System.currentTimeMillis() - time < 1800000) {
            activity.showToast(text, 1);
        } else {
            activity.showToast(R.string.send_error_later, 1);
        }
        // Each failure path ends by discarding every image recorded as done.
        activity.imageFileMap.clear();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();

        // Error code "-101" gets a per-image message. The poster message is used when imageKey
        // contains a non-empty posterKey; otherwise a detail-image message is numbered by
        // imageFileMap.size(), e.g. 2 when two images are already recorded.
        if (TextUtils.equals("-101", errorEntity.errorCode)) {
            if (!HudongbaUtils.isNullOrEmpty(activity.posterKey) && imageKey.contains(activity.posterKey)) {
                activity.showToast("海报图上传失败", 1);
            } else {
                activity.showToast(
                        "活动详情" + "第" + activity.imageFileMap.size() + "张" + "图片上传失败",
                        1);
            }
        } else {
            long time = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
            if (System.currentTimeMillis() - time < 1800000) {
                activity.showToast(errorEntity.errorDescribe, 1);
            } else {
                activity.showToast(errorEntity.errorContext, 1);
            }
        }
        activity.imageFileMap.clear();
    }

    @Override
    public void onNetError(String errorMsg) {
        // The image is marked done and its URL is stored before uploadImages, which picks the next
        // step from these maps.
        activity.imageFileMap.put(imageKey, imageUrl);
        activity.imageUrls.remove(imageKey);
        activity.uploadedUrls.put(imageKey, errorMsg);
        // An empty posterKey never matches, so without a poster every image goes to movieFileMap.
        if (!HudongbaUtils.isNullOrEmpty(activity.posterKey) && imageKey.contains(activity.posterKey)) {
            activity.posterImageUrl = errorMsg;
        } else {
            activity.movieFileMap.put(imageKey, errorMsg);
        }
        activity.uploadImages(entity, source);
    }

    @Override
    public void onComplete() {}
}
