/*
 * Receives the outcome of a request that uses this callback. Success logs the data, broadcasts
 * UPDATE_ALL_PARTY through the application context, shows a toast and refreshes the fragment's
 * adapter. A data error is logged and, while the fragment still has an activity, its errorDescribe
 * text appears in a one-button dialog. A network error is only logged.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.callback.ResultCallbackAdapter;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the result of a party delete request. The error dialog is shown only while the
 * fragment is attached; success is reported through the application context.
 */
class DeletePartyCallback extends ResultCallbackAdapter {
    final private MarketingAllPartyFragment fragment;

    DeletePartyCallback(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object data) {
        // Assumes the payload is a String; any other non-null type throws ClassCastException at
        // this cast.
        onDeleteSuccess((String) data);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
        // getActivity() is null once the fragment is detached, and then no dialog can be shown, so
        // the method ends after logging.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            // Serialising the entity to JSON lets errorDescribe be read by key; optString returns
            // an empty string when that key is absent, so the dialog then shows an empty message.
            JSONObject resultErrorEntityJson = new JSONObject(HudongbaUtils.toJson
                    (resultErrorEntity));
            DialogHelper.showDefineDialog(fragment.getActivity(), "删除提示",
                    resultErrorEntityJson
                            .optString("errorDescribe"), "", "我知道了", new DismissDialogListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "onNetError" + errorMsg);
    }

    @Override
    public void onBeginConnect() {

    }

    public void onDeleteSuccess(String data) {
        // Because onComplete is overridden to route here, the ResultCallbackAdapter implementation
        // is reached only through this explicit super call.
        super.onComplete(data);
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "onComplete" + data);
        // The broadcast and toast use the application context, so they do not depend on the
        // fragment's activity; the adapter refresh on the next lines still goes through the
        // fragment.
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        ToastUtils.showToast(MainApplication.appContext, "删除成功");
        fragment.adapter.notifyDataSetChanged();
    }
}
