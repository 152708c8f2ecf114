/*
 * Fills FeedBack2Activity's QR area from the WeChat service reply. The JSON string is parsed into
 * a WechatServiceEntity, its codes replace qrCodeList, and one code picked at random is stored in
 * qrUrl and loaded into qrImage through GlideLoader. An empty list hides the layout. All three
 * failure callbacks have empty bodies, so the layout keeps its current visibility.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WechatServiceEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 微信公众号二维码接口回调处理类
 */
class WechatQrCodeCallback extends ResultCallbackAdapter {
    final FeedBack2Activity activity;

    WechatQrCodeCallback(FeedBack2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String msg) {

    }

    @Override
    public void onComplete(Object data) {
        showWechatQrCode((String) data);
    }

    public void showWechatQrCode(String result) {
        super.onComplete(result);
        LogUtils.d("setting", result);
        Gson gson = new Gson();
        WechatServiceEntity serviceEntity = gson.fromJson(result,
                WechatServiceEntity.class);
        activity.qrCodeList.clear();
        activity.qrCodeList.addAll(serviceEntity.getQrCodeList());
        if (activity.qrCodeList.size() != 0) {
            activity.qrLayout.setVisibility(View.VISIBLE);
            int index = 0;
            if (activity.qrCodeList.size() > 1) {
                // With 2 codes, Math.random() of 0.4 gives 0.8 and index 0, while 0.6 gives 1.2
                // and index 1.
                index = (int) (Math.random() * activity.qrCodeList.size());
            }
            // qrUrl is set before loading because SaveBitmapTarget later reads it to name the
            // saved file.
            activity.qrUrl = activity.qrCodeList.get(index).getQrCode();
            GlideLoader.loadImage(activity, activity.qrUrl, activity.qrImage);
        } else {
            activity.qrLayout.setVisibility(View.GONE);
        }
    }
}
