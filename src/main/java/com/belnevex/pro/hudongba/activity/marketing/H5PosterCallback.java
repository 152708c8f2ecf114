/*
 * Fills the H5 poster screen from the share-info reply. It parses the JSON, stores four strings on
 * the activity, draws a QR code and a text description, and loads the poster image through
 * GlideLoader. Data and network errors are only logged, so the screen keeps whatever it showed
 * before.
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

class H5PosterCallback extends ResultCallbackAdapter {
    final H5PosterActivity activity;

    H5PosterCallback(H5PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        handleShareInfo((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(H5PosterActivity.TAG, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String s) {
        LogUtils.log(H5PosterActivity.TAG, "onNetError" + s);
    }

    public void handleShareInfo(String result) {
        super.onComplete(result);
        LogUtils.log(H5PosterActivity.TAG, "onComplete" + result);
        try {
            JSONObject object = new JSONObject(result);
            // Each activity field is filled from a differently named key: shareUrl from
            // "shareTitle", shareTitle from "shareUrl", shareDesc from "shareImage" and imageUrl
            // from "shareDesc". A missing key becomes an empty string.
            this.activity.shareUrl = object.optString("shareTitle","");
            this.activity.shareTitle = object.optString("shareUrl","");
            this.activity.shareDesc = object.optString("shareImage","");
            this.activity.imageUrl = object.optString("shareDesc","");
            Bitmap defaultIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.about_pro);
            // The QR code encodes the "shareUrl" value held in shareTitle at 200 by 200 pixels,
            // with the about_pro drawable passed as its icon. An empty value or a null bitmap
            // leaves the QR view unchanged.
            if (!this.activity.shareTitle.equals("")) {
                //二维码
                Bitmap qrcodeBitmap = QrCodeGenerator.createQrCode(this.activity.shareTitle, 200, 200, defaultIcon);
                if (qrcodeBitmap != null) {
                    this.activity.qrcodeImage.setImageBitmap(qrcodeBitmap);
                }
            }
            // The text comes from the "shareTitle" key and is indented by one full-width space
            // followed by four ordinary spaces.
            this.activity.contentView.setText("　    " + this.activity.shareUrl); //添加的是H5链接描述

            // The image field holds a path relative to ApiConfig.imageHost.
            GlideLoader.loadWithFade(activity,ApiConfig.imageHost + this.activity.shareDesc, R.drawable.face_default_liebiao,this.activity.shareImage);
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, because optString never does.
            // Malformed JSON therefore leaves every field and view untouched.
            e.printStackTrace();
        }
    }
}
