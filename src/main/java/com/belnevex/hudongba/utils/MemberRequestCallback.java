/*
 * Handles a member-data request: while connecting it shows a loading view and sets
 * DialogUtils.redPacketChecked. When the request ends, it hides the loading view, clears the flag
 * and opens a VipPayDialog of the given type. Only a successful result is cached as JSON under
 * CacheUtil.vipDialogRedDataKey and passed to the dialog. A data or network error opens it with an
 * empty map.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.view.VipPayDialog;

import java.util.HashMap;
import java.util.Map;

final class MemberRequestCallback extends ResultCallbackAdapter {
    /**
     * Must be an Activity, because every callback casts it for the loading view.
     */
    final Context context;
    final int type;

    MemberRequestCallback(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public void onComplete(Object data) {
        // Unchecked cast: the result is expected to be a map from String to String.
        handleResult((Map<String, String>) data);
    }

    @Override
    public void onBeginConnect() {
        //显示加载动画
        DialogUtils.showLoading((Activity) context, false);
        // The flag stays true until one of the three end paths resets it.
        DialogUtils.redPacketChecked = true;
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        DialogUtils.dismissLoading((Activity) context);
        DialogUtils.redPacketChecked = false;

        VipPayDialog vipPayDialog = new VipPayDialog(context, type, new HashMap<String, String>());
        vipPayDialog.show();
    }

    @Override
    public void onNetError(String msg) {
        DialogUtils.dismissLoading((Activity) context);
        DialogUtils.redPacketChecked = false;

        VipPayDialog vipPayDialog = new VipPayDialog(context, type, new HashMap<String, String>());
        vipPayDialog.show();
    }

    public void handleResult(Map<String, String> data) {
        //移除加载动画
        DialogUtils.dismissLoading((Activity) context);
        DialogUtils.redPacketChecked = false;
        String dataToString = JSON.toJSONString(data);
        CacheUtil.putString(context, CacheUtil.vipDialogRedDataKey, dataToString);

        VipPayDialog vipPayDialog = new VipPayDialog(context, type, data);
        vipPayDialog.show();
    }
}
