/*
 * One step of the sequential rich-text image upload for FissionPaySuccessSettingActivity. Each
 * instance carries one image's key and value and the content to continue with. On a non-blank
 * returned path it records the image in four shared maps and calls uploadNextImage, so the chain
 * advances one image per response. A data error, a network error or a blank path ends the chain
 * with the upload loading dismissed.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

// 支付成功设置：富文本图片上传完成后记录远程 URL 并继续上传下一张
class FissionPayUploadCallback extends ResultCallbackAdapter {

    final FissionPaySuccessSettingActivity activity;
    final String key;
    final String value;
    final String callbackKey;

    FissionPayUploadCallback(FissionPaySuccessSettingActivity activity, String key, String value, String callbackKey) {
        this.activity = activity;
        this.key = key;
        this.value = value;
        this.callbackKey = callbackKey;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object result) {
        UpLoadImageEntity upLoadImageEntity = (UpLoadImageEntity) result;
        handleUpload(upLoadImageEntity);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String message) {
        activity.dismissUploadLoading();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_LONG);
    }

    public void handleUpload(UpLoadImageEntity upLoadImageEntity) {
        activity.dismissUploadLoading();
        // The remote URL is imageHost plus the returned path; for example, the path img/a.jpg
        // becomes imageHost + "img/a.jpg". The key leaves imageUrls and enters the other three
        // maps, with value kept in uploadedUrls.
        if (HudongbaUtils.isNotBlank(upLoadImageEntity.path)) {
            activity.uploadedUrls.put(key, value);
            activity.imageUrls.remove(key);
            activity.replacedUrls.put(key, ApiConfig.imageHost + upLoadImageEntity.path);
            activity.uploadResponses.put(key, ApiConfig.imageHost + upLoadImageEntity.path);
            // Goes on with the next image of the content (callbackKey).
            activity.uploadNextImage(callbackKey);
        }
    }

}
