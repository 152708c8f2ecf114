/*
 * Handles the server reply to a submitted code. A successful result is taken as a JSON string: it
 * is passed on whole as the "entity" extra and its promotionType picks the detail screen to open.
 * A data error opens WriteOffActivity with the error description, and a network error shows a
 * toast.
 */
package com.belnevex.pro.hudongba.zxing;

import android.os.Bundle;

import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.callback.ResultCallbackAdapter;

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

class RedeemCodeCallback extends ResultCallbackAdapter {
    final RedeemCodeActivity activity;

    RedeemCodeCallback(RedeemCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        // The result must be a String; any other type makes this cast throw ClassCastException.
        String entity = (String) result;
        handleRedeemSuccess(entity);
    }

    @Override
    public void onBeginConnect() {
        LogUtils.log(RedeemCodeActivity.TAG, "onBeginConnect");
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(RedeemCodeActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        Bundle bundle = new Bundle();
        bundle.putString("msg", errorEntity.errorDescribe);
        ActivityNavigator.startActivityWithBundle(activity, WriteOffActivity.class, bundle);
    }

    @Override
    public void onNetError(String errorCode) {
        LogUtils.log(RedeemCodeActivity.TAG, "onNetError" + errorCode);
        ToastUtils.showToast(activity, "网络异常，请稍后再试");
    }

    public void handleRedeemSuccess(String result) {
        // Runs the base adapter's onComplete, which the override above would otherwise skip.
        super.onComplete(result);
        LogUtils.log(RedeemCodeActivity.TAG, "onComplete" + result);
        Bundle bundle = new Bundle();
        // The raw response is stored before parsing, so the chosen screen receives every field,
        // not just promotionType.
        bundle.putString("entity", result);

        try {
            JSONObject object = new JSONObject(result);
            // A missing promotionType throws JSONException, caught below: no screen opens but the
            // input is still cleared. Android's getString also turns a number 3 into "3".
            String type = object.getString("promotionType");
            if (type.equals("3")) { // 幸运抽奖
                ActivityNavigator.startActivityWithBundle(activity, LucyDrawWriteOffDetailActivity.class, bundle);
            } else if (type.equals("2")) {
                ActivityNavigator.startActivityWithBundle(activity, WriteOffDetailActivity.class, bundle);
            } else {
                // Any other value, such as "1" or "", falls through to the group detail screen.
                ActivityNavigator.startActivityWithBundle(activity, GroupWriteOffDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        activity.codeInput.setText("");
    }


}
