/*
 * Handles the share-info reply for CreateWechatMomentsActivity. When shareType is "2805" it parses
 * the JSON, loads the share image into the background through ShareImageTarget, draws a QR code
 * for the redirect URL, loads the shop logo and shows the slogan. Every outcome closes the loading
 * dialog; other share types get nothing more.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.bumptech.glide.Glide;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCallback extends ResultCallbackAdapter {
    final CreateWechatMomentsActivity activity;
    final String shareType;

    ShareCallback(CreateWechatMomentsActivity activity, String shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    @Override
    public void onComplete(Object result) {
        handleShareInfo((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Data errors are only logged as JSON; no message reaches the user.
        LogUtils.log(CreateWechatMomentsActivity.TAG, "分享onDataError" + CommonUtils.toJson(errorEntity));
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
    }

    public void handleShareInfo(String response) {
        super.onComplete(response);
        LogUtils.log(CreateWechatMomentsActivity.TAG, "分享onComplete" + response);
        try {
            // The loading dialog closes before parsing, so a JSON error below still leaves it
            // closed.
            activity.dismissLoadingDialog();
            if (shareType.equals("2805")) {
                JSONObject data = new JSONObject(response);
                // optString with a default keeps missing keys from throwing; the one-argument form
                // used for shopLogo and slogan yields an empty string when the key is absent.
                String title = data.optString("title", "");
                String redirectUrl = data.optString("redirectUrl", "");
                String shareImage = data.optString("shareImage", "");
                String desc = data.optString("desc", "");
                String shopLogo = data.optString("shopLogo");
                String slogan = data.optString("slogan");
                // Glide loads this image asynchronously, so ShareImageTarget may set the
                // background after the QR code and logo below are already shown.
                Glide.with(activity).load(ApiConfig.imageHost + shareImage).asBitmap().into(new ShareImageTarget(this));
                // The about_pro drawable is decoded on each call and passed to createQrCode along
                // with the URL at 200 by 200.
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_pro);
                // An empty redirect URL makes no QR code, and a null result leaves qrCodeImage
                // unchanged.
                if (!redirectUrl.equals("")) {
                    Bitmap qrCodeBitmap = QrCodeGenerator.createQrCode(redirectUrl, 200, 200, bitmap);
                    if (qrCodeBitmap != null) {
                        activity.qrCodeImage.setImageBitmap(qrCodeBitmap);
                    }
                }
                GlideLoader.loadImage(activity, ApiConfig.imageHost + shopLogo, activity.picImage);
                activity.contentText.setText(slogan);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
