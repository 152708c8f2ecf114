/*
 * Handles the server reply to a write-off request made from the scan screen. A successful reply, a
 * JSON string, is forwarded as is to a detail screen chosen by its promotionType. A data error
 * opens WriteOffActivity with the error text, and a network error shows a toast. The success,
 * data-error and network-error paths all then close the scan activity.
 */
package com.belnevex.pro.hudongba.zxing;

import android.os.Bundle;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.activity.marketing.GroupWriteOffDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.LucyDrawWriteOffDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.WriteOffActivity;
import com.belnevex.pro.hudongba.activity.marketing.WriteOffDetailActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class WriteOffCallback extends ResultCallbackAdapter {
    final ScanActivity activity;

    WriteOffCallback(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onComplete(Object result) {
        // The cast assumes the reply arrives as a String; any other type throws ClassCastException
        // before anything is shown.
        this.handleResult((String)result);
    }

    @Override
    public void onBeginConnect() {
        LogUtils.log(ScanActivity.TAG, "onBeginConnect");
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(ScanActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        Bundle bundle = new Bundle();
        // The server's error description is passed to WriteOffActivity under the key "msg".
        bundle.putString("msg", errorEntity.errorDescribe);
        ActivityNavigator.startActivityWithBundle(this.activity, WriteOffActivity.class, bundle);
        this.activity.finishAnimRightOut();
    }

    @Override
    public void onNetError(String error) {
        LogUtils.log(ScanActivity.TAG, "onNetError" + error);
        ToastUtils.showToast(this.activity, "网络异常，请稍后再试");
        this.activity.finishAnimRightOut();
    }

    public void handleResult(String result) {
        super.onComplete(result);
        LogUtils.log(ScanActivity.TAG, "onComplete" + result);
        Bundle bundle = new Bundle();
        bundle.putString("entity", result);

        try {
            JSONObject json = new JSONObject(result);
            // getString throws JSONException when the key is absent, which lands in the catch
            // below.
            String promotionType = json.getString("promotionType");
            // Type "3" opens LucyDrawWriteOffDetailActivity, "2" opens WriteOffDetailActivity, and
            // any other value opens GroupWriteOffDetailActivity; each gets the raw reply under
            // "entity".
            if(promotionType.equals("3")) {
                ActivityNavigator.startActivityWithBundle(this.activity, LucyDrawWriteOffDetailActivity.class, bundle);
            } else if(promotionType.equals("2")) {
                ActivityNavigator.startActivityWithBundle(this.activity, WriteOffDetailActivity.class, bundle);
            } else {
                ActivityNavigator.startActivityWithBundle(this.activity, GroupWriteOffDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs even after a parse failure, so bad JSON closes the scan screen without opening
        // any detail screen.
        this.activity.finishAnimRightOut();
    }
}
