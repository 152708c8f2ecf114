/*
 * Reports the result of opening or closing a promotion. The status given at construction decides
 * the message: "0" means it was closed and any other value means it was opened. The toast wording
 * depends on fromType. The callback then sets editUrl to match and broadcasts isLogin.action
 * carrying the activity's jumpMarketing value.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

/**
 * Handles the toggle status API response.
 */
class ToggleStatusCallback extends ResultCallbackAdapter {
    private final WebViewActivity activity;
    /**
     * The status requested when the call was made; the response body itself is not inspected.
     */
    private final String status;

    ToggleStatusCallback(WebViewActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        handleToggleResult((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(WebViewActivity.TAG, "onDataError" + HudongbaUtils.toJson(error));
    }

    @Override
    public void onNetError(String errCode) {
        LogUtils.log(WebViewActivity.TAG, "onNetError" + errCode);
    }

    public void handleToggleResult(String data) {
        super.onComplete(data);
        LogUtils.log(WebViewActivity.TAG, "onComplete" + data);

        // For example, status "0" on fromType "10" shows the group-buy closed toast and sets
        // editUrl to "0".
        if (status.equals("0")) {
            if (activity.fromType.equals("9")) {
                ToastUtils.showToast(activity, "已关闭表单");
            } else if (activity.fromType.equals("10")) {
                ToastUtils.showToast(activity, "已关闭拼团");
            } else if (activity.fromType.equals("11")) {
                ToastUtils.showToast(activity, "已关闭活动");
            } else {
                // fromType values other than "9", "10" and "11" fall back to the sign-up wording.
                ToastUtils.showToast(activity, "已关闭报名");
            }
            activity.editUrl = "0";
        } else {
            if (activity.fromType.equals("9")) {
                ToastUtils.showToast(activity, "已开启表单");
            } else if (activity.fromType.equals("10")) {
                ToastUtils.showToast(activity, "已开启拼团");
            } else if (activity.fromType.equals("11")) {
                ToastUtils.showToast(activity, "已开启活动");
            } else {
                ToastUtils.showToast(activity, "已开启报名");
            }
            // Any non-"0" status, including values other than "1", counts as opened.
            activity.editUrl = "1";
        }

        // The broadcast goes out after editUrl is updated, on both branches.
        Intent intent = new Intent("isLogin.action");
        intent.putExtra("isLogin", activity.jumpMarketing);
        activity.sendBroadcast(intent);
    }
}
