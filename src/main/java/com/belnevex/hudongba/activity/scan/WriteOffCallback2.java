/*
 * Handles the answer to a write-off (核销) scan on ScanActivity. A successful result string is
 * handed on unparsed to one of three detail pages, chosen by its promotionType. A business error
 * opens WriteOffActivity with the error description, and a network error shows a toast. Every path
 * ends with restartPreview, while onBeginConnect only logs.
 */
package com.belnevex.hudongba.activity.scan;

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

/**
 * 活动核销回调
 */
class WriteOffCallback2 extends ResultCallbackAdapter {

    final ScanActivity activity;

    WriteOffCallback2(ScanActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public void onComplete(Object result) {
        // The request delivers the raw result JSON as a String, which is cast back here.
        String resultStr = (String) result;
        handleWriteOffResult(resultStr);
    }

    @Override
    public void onBeginConnect() {
        LogUtils.log(ScanActivity.TAG, "onBeginConnect");
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(ScanActivity.TAG, "onDataError" + HudongbaUtils.toJson(error));
        //业务错误
        final Bundle bundle = new Bundle();
        bundle.putString("msg", error.errorDescribe);
        ActivityNavigator.startActivityWithBundle(activity, WriteOffActivity.class, bundle);
        activity.restartPreview();
    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtils.log(ScanActivity.TAG, "onNetError" + errorMsg);
        ToastUtils.showToast(activity, "网络异常，请稍后再试");
        activity.restartPreview();
    }

    // 核销的result分析
    public void handleWriteOffResult(String result) {
        super.onComplete(result);
        LogUtils.log(ScanActivity.TAG, "onComplete" + result);
        Bundle bundle = new Bundle();
        // The whole JSON goes on under "entity", so the detail page receives every field, not only
        // promotionType; isscan is fixed to "2".
        bundle.putString("entity", result);
        bundle.putString("isscan", "2");
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws when promotionType is missing. The catch then opens no page, but
            // restartPreview below still runs.
            String promotionType = jsonObject.getString("promotionType");
            //通过类型判断跳转到哪里
            if (promotionType.equals("3")) {
                ActivityNavigator.startActivityWithBundle(activity, LucyDrawWriteOffDetailActivity.class, bundle);

            } else if (promotionType.equals("2")) {
                ActivityNavigator.startActivityWithBundle(activity, WriteOffDetailActivity.class, bundle);

            } else {
                ActivityNavigator.startActivityWithBundle(activity, GroupWriteOffDetailActivity.class, bundle);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after both success and a parse failure, matching the error callbacks, which also
        // restart.
        activity.restartPreview();

    }

}
