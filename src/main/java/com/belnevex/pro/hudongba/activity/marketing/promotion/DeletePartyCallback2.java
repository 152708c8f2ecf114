/*
 * Handles the response of the delete request sent by FissionListFragment.deleteParty. On success
 * it broadcasts UPDATE_ALL_PARTY, which the fragment's UpdateReceiver answers by reloading page 1,
 * then shows a toast and refreshes the adapter. A data error opens a one-button dialog with the
 * server's error text, and a network error is only logged.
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

class DeletePartyCallback2 extends ResultCallbackAdapter {
    final FissionListFragment fragment;

    DeletePartyCallback2(FissionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object bean) {
        // The response body arrives as an Object and is cast to String, so any other type throws
        // ClassCastException here.
        handleDeleteResult((String) bean);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(FissionListFragment.TAG, "onDataError" + HudongbaUtils.toJson(error));
        JSONObject jsonObject = null;
        // The fragment may be detached by the time the response arrives; with no activity there is
        // nothing to show a dialog on, so the error stops after logging.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            // The error entity is turned into JSON and parsed again so its errorDescribe field can
            // be read with optString, which gives an empty string when the field is absent.
            jsonObject = new JSONObject(HudongbaUtils.toJson(error));
            DialogHelper.showDefineDialog(fragment.getActivity(), "删除提示", jsonObject.optString("errorDescribe"), "", "我知道了", new DeleteDialogListener2(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetError(String exception) {
        LogUtils.log(FissionListFragment.TAG, "onNetError" + exception);
    }

    /**
     * Calls the adapter's onComplete first. The broadcast and toast use the application context
     * rather than the fragment's activity.
     */
    public void handleDeleteResult(String bean) {
        super.onComplete(bean);
        LogUtils.log(FissionListFragment.TAG, "onComplete" + bean);
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        ToastUtils.showToast(MainApplication.appContext, "删除成功");
        fragment.adapter.notifyDataSetChanged();
    }
}
