/*
 * Receives the ticket-check result for ScanActivity and opens the next page. onBeginConnect shows
 * the loading dialog, and each outcome dismisses it. handleResult sends a CheckResultEntity to
 * OrganizerScanActivity, CheckResultActivity or PhoneSignInActivity, chosen by login state and
 * type. A data error shows a one-button dialog whose tap restarts the preview. A network error
 * shows a toast and restarts the preview at once.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.CheckResultEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.Serializable;

class ScanResultCallback extends ResultCallbackAdapter {

    final ScanActivity activity;

    ScanResultCallback(ScanActivity act) {
        activity = act;
    }

    @Override
    public void onComplete(Object result) {
        // Expects a CheckResultEntity; any other object makes this cast throw ClassCastException.
        handleResult((CheckResultEntity) result);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        //数据错误时弹框提示
        DialogUtils.showNoTitleOneButtonDialog(activity, error.errorContext, "我知道了", Gravity.CENTER, new RetryClickListener(this));
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showToast("网络错误", Toast.LENGTH_SHORT);
        activity.restartPreview();
    }

    public void handleResult(CheckResultEntity data) {
        activity.dismissLoadingDialog();
        Intent intent = new Intent();
        // A signed-out user, or type "3", always goes to PhoneSignInActivity with the detail URL.
        // The type branches apply only when signed in.
        if (HudongbaUtils.isLoggedIn() && !"3".equals(data.type)) {
            //多数活动
            if ("2".equals(data.type)) {
                intent.setClass(activity, OrganizerScanActivity.class);
                // The list is cast to Serializable for putExtra, so its runtime class must
                // implement Serializable or the cast fails.
                intent.putExtra("dataList", (Serializable) data.joinActivityList);
                intent.putExtra("activityId36", data.activityId36);
                intent.putExtra("joinActivityListCount", data.joinActivityListCount);
            } else if ("1".equals(data.type)) {
                //单个活动
                intent.setClass(activity, CheckResultActivity.class);
                intent.putExtra("activityId36", data.activityId36);
                // With an empty joinActivityList the selection extra is still sent, as an empty
                // string. For example, zero entries gives "" rather than a missing key.
                if (data.joinActivityList.size() > 0) {
                    intent.putExtra("selectJoinActivityId36", data.joinActivityList.get(0).joinActivityId36);
                } else {
                    intent.putExtra("selectJoinActivityId36", "");
                }
            } else {
                // A signed-in user whose type is not "1", "2" or "3" lands on the same page as the
                // signed-out case.
                intent.setClass(activity, PhoneSignInActivity.class);
                intent.putExtra("url", data.detailUrl);
                intent.putExtra("activityId36", data.activityId36);
            }
        } else {
            intent.setClass(activity, PhoneSignInActivity.class);
            intent.putExtra("url", data.detailUrl);
            intent.putExtra("activityId36", data.activityId36);
        }
        activity.startActivity(intent);
        // The preview restarts right after the next page is launched, on every success path.
        activity.restartPreview();
    }
}
