package com.belnevex.hudongba.activity.publish;

import android.widget.Toast;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.PartyLiveEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/** 直播图片上传回调 */
class LivePosterUploadCallback implements TextDeleteCallback {

    /**
     * key and value describe one image. Each image reported through onNetError calls
     * uploadNextImage again with the same entity.
     */
    final NewTemplateLiveActivity activity;
    final String key;
    final String value;
    final PartyLiveEntity entity;

    LivePosterUploadCallback(NewTemplateLiveActivity activity, String key,
                             String value, PartyLiveEntity entity) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.entity = entity;
    }

    @Override
    public void onTextChanged(String message) {
        // Both failure paths clear imageFileMap, so the next attempt starts with an empty
        // record.
        activity.dismissUploadLoading();
        activity.showHintDialog(R.string.send_error_later);
        activity.imageFileMap.clear();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
        activity.imageFileMap.clear();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNetError(String t) {
        // t is recorded as the image address for key. A key containing a non-empty posterKey sets
        // poster_image; every other key goes to movieFileMap.
        activity.imageFileMap.put(key, value);
        activity.imageUrls.remove(key);
        activity.uploadedUrls.put(key, t);
        if (!HudongbaUtils.isNullOrEmpty(activity.posterKey) && key.contains(activity.posterKey)) {
            activity.liveEntity.poster_image = t;
        } else {
            activity.movieFileMap.put(key, t);
        }
        activity.uploadNextImage(entity);
    }
}
