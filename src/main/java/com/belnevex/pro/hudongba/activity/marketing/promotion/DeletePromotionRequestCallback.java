/*
 * Handles the response to a delete request made for LuckDrawFragment2, logging each outcome. A
 * data error shows the server's errorDescribe text in a one-button dialog, and a network error is
 * only logged. Success broadcasts UPDATE_ALL_PARTY, shows a toast and redraws the adapter.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DeletePromotionRequestCallback extends ResultCallbackAdapter {
    final LuckDrawFragment2 fragment;

    DeletePromotionRequestCallback(LuckDrawFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(LuckDrawFragment2.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        // The dialog needs a host activity, so a detached fragment gets only the log line.
        if (this.fragment.getActivity() == null) {
            return;
        }
        try {
            // The error entity is serialised to JSON and parsed back so that its errorDescribe
            // field can be read; optString yields an empty string when the field is absent.
            JSONObject resultObj = new JSONObject(HudongbaUtils.toJson(errorEntity));
            DialogHelper.showDefineDialog(this.fragment.getActivity(), "删除提示", resultObj.optString("errorDescribe"), "", "我知道了", new DismissErrorDialogListener(this));
        } catch (JSONException e) {
            // On a parse failure the stack trace is printed and no dialog appears.
            e.printStackTrace();
        }
    }

    @Override
    public void onNetError(String errorCode) {
        LogUtils.log(LuckDrawFragment2.TAG, "onNetError" + errorCode);
    }

    @Override
    public void onComplete(Object rawJson) {
        // The raw result is cast to String, so any other type throws ClassCastException here.
        this.handleDeleteSuccess((String)rawJson);
    }

    public void handleDeleteSuccess(String rawJson) {
        super.onComplete(rawJson);
        LogUtils.log(LuckDrawFragment2.TAG, "onComplete" + rawJson);
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        ToastUtils.showToast(MainApplication.appContext, "删除成功");
        // The adapter's items are not changed here; it is only told to redraw.
        this.fragment.adapter.notifyDataSetChanged();
    }
}
