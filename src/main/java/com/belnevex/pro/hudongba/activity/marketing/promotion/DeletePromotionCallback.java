/*
 * Handles the server's reply to a promotion delete request. On success it broadcasts
 * UPDATE_ALL_PARTY, shows a toast and redraws the adapter. On a data error it shows the server's
 * error description in a one-button dialog. On a network error it only logs.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class DeletePromotionCallback extends ResultCallbackAdapter {
    final PromotionListFragment outer;

    DeletePromotionCallback(PromotionListFragment promotionListFragment) {
        this.outer = promotionListFragment;
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onBeginConnect() {
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onComplete(Object obj) {
        handleComplete((String) obj);
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(PromotionListFragment.TAG, "onDataError" + HudongbaUtils.toJson(resultErrorEntity));
        // The dialog needs a host activity, so a reply that arrives after the fragment has
        // detached is only logged.
        if (this.outer.getActivity() == null) {
            return;
        }
        try {
            // Serialises the error entity to JSON and parses it again so errorDescribe can be read
            // as a field. The dialog's button closes it through DismissDialogListener2.
            JSONObject jSONObject = new JSONObject(HudongbaUtils.toJson(resultErrorEntity));
            DialogHelper.showDefineDialog(this.outer.getActivity(), "删除提示", jSONObject.optString("errorDescribe"), "", "我知道了", new DismissDialogListener2(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onNetError(String str) {
        LogUtils.log(PromotionListFragment.TAG, "onNetError" + str);
    }

    public void handleComplete(String str) {
        super.onComplete(str);
        LogUtils.log(PromotionListFragment.TAG, "onComplete" + str);
        // PartyUpdateReceiver handles this action by resetting to page 1 and reloading, so the
        // deleted item leaves the list.
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));
        ToastUtils.showToast(MainApplication.appContext, "删除成功");
        // Nothing is removed from promotionList here; this only redraws the current items until
        // the reload replaces them.
        this.outer.adapter.notifyDataSetChanged();
    }
}
