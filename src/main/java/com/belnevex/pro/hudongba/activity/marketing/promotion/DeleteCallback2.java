/*
 * Handles the server reply to a promotion delete request made from the promotion list fragment. On
 * success, handleDeleteSuccess broadcasts UPDATE_ALL_PARTY, shows a toast and redraws the
 * fragment's adapter. A data error opens a one-button dialog with the server's error description,
 * and its button only dismisses the dialog. Network errors are only logged.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.service.callback.ResultCallbackAdapter;

class DeleteCallback2 extends ResultCallbackAdapter {
    final PromotionListFragment2 fragment;

    DeleteCallback2(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object data) {
        handleDeleteSuccess((String) data);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(PromotionListFragment2.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        // The reply can arrive after the fragment has been detached, when getActivity() is null
        // and no dialog can be shown.
        if (fragment.getActivity() == null) {
            return;
        }
        try {
            // The error entity is serialised to JSON and parsed again so errorDescribe can be read
            // with optString, which gives an empty string if the field is absent.
            JSONObject jsonObject = new JSONObject(HudongbaUtils.toJson(errorEntity));

            DialogHelper.showDefineDialog(fragment.getActivity(), "删除提示", jsonObject.optString("errorDescribe"),
                    "", "我知道了", new DeleteErrorClickListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetError(String error) {
        LogUtils.log(PromotionListFragment2.TAG, "onNetError" + error);
    }

    public void handleDeleteSuccess(String data) {
        super.onComplete(data);
        LogUtils.log(PromotionListFragment2.TAG, "onComplete" + data);
        // RefreshReceiver and the luck-draw fragment's receiver both listen for this action, and
        // RefreshReceiver reloads page 1 when it arrives.
        MainApplication.appContext.sendBroadcast(new Intent("UPDATE_ALL_PARTY"));

        ToastUtils.showToast(MainApplication.appContext, "删除成功");
        fragment.adapter.notifyDataSetChanged();
    }
}
