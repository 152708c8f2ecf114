/*
 * Handles the reply to the WeChat service request made from the about screen. On success the JSON
 * string is parsed into a WechatServiceEntity, its codes replace the activity's qrCodeList, and
 * LoadWechatCodeActivity is opened with one QR code URL picked at random. An empty code list, a
 * data error or a network error all open the online customer service web page instead.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WechatServiceEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * 微信公众号接口回调处理类
 */
class AboutWechatCallback extends ResultCallbackAdapter {
    final AboutActivity activity;

    AboutWechatCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        HudongbaUtils.openWebDetails(activity,
                CopywriterConfig.getCopywriterUrl(CopywriterConfig.onlineCustomerServiceUrl), "");
    }

    @Override
    public void onNetError(String msg) {
        HudongbaUtils.openWebDetails(activity,
                CopywriterConfig.getCopywriterUrl(CopywriterConfig.onlineCustomerServiceUrl), "");
    }

    @Override
    public void onComplete(Object data) {
        openWechatCode((String) data);
    }

    public void openWechatCode(String data) {
        super.onComplete(data);
        LogUtils.d("About", data);
        Gson gson = new Gson();
        WechatServiceEntity serviceEntity = gson.fromJson(data,
                WechatServiceEntity.class);
        // Clearing before adding keeps only this response's codes in the list, so repeated
        // requests do not pile up old entries.
        activity.qrCodeList.clear();
        activity.qrCodeList.addAll(serviceEntity.getQrCodeList());
        if (activity.qrCodeList.size() != 0) {
            int index = 0;
            if (activity.qrCodeList.size() > 1) {
                // Math.random() lies in [0,1), so the product stays below the size and the cast
                // floors it to a valid index; with 3 codes, 0.7 gives 2.1 and index 2.
                index = (int) (Math.random() * activity.qrCodeList.size());
            }
            Intent intent=new Intent(activity, LoadWechatCodeActivity.class);
            intent.putExtra("codeUrl",activity.qrCodeList.get(index).getQrCode());
            activity.startActivity(intent);
        } else {
            HudongbaUtils.openWebDetails(activity,
                    CopywriterConfig.getCopywriterUrl(CopywriterConfig.onlineCustomerServiceUrl), "");
        }
    }
}
