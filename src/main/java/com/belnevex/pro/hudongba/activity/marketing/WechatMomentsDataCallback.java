/*
 * Fills the share poster screen from the server response. onComplete casts the answer to a String
 * and passes it to parseShareInfo. That method dismisses the loading dialog and reads the share
 * fields from the JSON. It starts an asynchronous Glide load of the share image into the
 * background and draws a QR code for the redirect URL. It then loads the image named by shopLogo
 * and sets the slogan text. Network and data errors only dismiss the loading dialog; a data error
 * first logs the error entity as JSON.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;

import org.json.JSONException;
import org.json.JSONObject;

class WechatMomentsDataCallback extends ResultCallbackAdapter {

    final CreateWechatMomentsActivity activity;

    WechatMomentsDataCallback(CreateWechatMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object answer) {

        parseShareInfo((String) answer);

    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        LogUtils.log(CreateWechatMomentsActivity.TAG, "onDataError" + HudongbaUtils.toJson(entity));
        activity.dismissLoadingDialog();
    }

    @Override
    public void onBeginConnect() {

    }

    public void parseShareInfo(String s1) {
        super.onComplete(s1);
        LogUtils.log(CreateWechatMomentsActivity.TAG, "onComplete" + s1);

        try {
            // The dialog is dismissed before parsing, so it closes even when the JSON is malformed
            // and the catch branch runs.
            activity.dismissLoadingDialog();
            JSONObject object = new JSONObject(s1);

            object.optString("title");
            String billboardImage = object.optString("shareImage");
            object.optString("desc");
            String sharePath = object.optString("redirectUrl");
            String joinCode = object.optString("shopLogo");
            String shareContent = object.optString("slogan");

            // Image paths get ApiConfig.imageHost prefixed. The background is set later by
            // ShareImageTarget2, not before this method returns.
            com.bumptech.glide.Glide.with(activity).load(ApiConfig.imageHost + billboardImage)
                    .asBitmap().into(new ShareImageTarget2(this));
            Bitmap qrCodeIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_pro);
            // QR code of the redirect URL with the app icon in its center
            if (!sharePath.equals("")) {
                Bitmap bitmap = QrCodeGenerator.createQrCode(sharePath, 200, 200, qrCodeIcon);
                // If the generator returns null, the QR image view keeps whatever it showed
                // before.
                if (bitmap != null) {
                    activity.qrCodeImage.setImageBitmap(bitmap);
                }
            }
            GlideLoader.loadImage(activity, ApiConfig.imageHost + joinCode, activity.picImage);
            activity.contentText.setText(shareContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
