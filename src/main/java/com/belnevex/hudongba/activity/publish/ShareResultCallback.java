/*
 * Handles the share/publish request from the new edit page. On failure it dismisses the loading
 * dialog and picks a message by whether the stored "SPNewUtil.open_error_log" time falls within
 * the last 30 minutes. On success it deletes temp files, either posts the share id on RxBus or
 * sets an activity result, and then closes the page.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Intent;
import android.widget.Toast;

import app.api.service.callback.ShareCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

class ShareResultCallback implements ShareCallback {
    final PublishEditNewActivity activity;

    ShareResultCallback(PublishEditNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        // 30 * 60 * 1000 is 1,800,000 ms. For example, a stored 1,000,000 and a current 2,000,000
        // differ by 1,000,000, which is under the limit, so the raw error is shown. With nothing
        // stored, the default 0 makes the difference the whole clock value, so the generic message
        // is shown.
        if (System.currentTimeMillis() - SharedPrefsUtils.getLong(
                MainApplication.appContext, "SPNewUtil.open_error_log", 0L) < 30 * 60 * 1000) {
            activity.showToast(error, Toast.LENGTH_LONG);
        } else {
            activity.showToast(R.string.send_error_later, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        // Within the window only errorDescribe goes to a hint dialog; outside it showErrorDialog
        // receives the whole entity.
        if (System.currentTimeMillis() - SharedPrefsUtils.getLong(
                MainApplication.appContext, "SPNewUtil.open_error_log", 0L) < 30 * 60 * 1000) {
            activity.showHintDialog(errorEntity.errorDescribe);
        } else {
            activity.showErrorDialog(errorEntity);
        }
    }

    @Override
    public void onShare(String shareId, String content, ShareEntity shareEntity) {
        activity.dismissLoadingDialog();
        try {
            activity.deleteTempFiles();
            // For "party" and "voiceLive" the id is posted on RxBus under className. Any other
            // partyType returns it in the "content" extra with result code 10015.
            if ("party".equals(activity.partyType) || "voiceLive".equals(activity.partyType)) {
                // 发送通知
                RxBus.getInstance().post(activity.className, shareId);
            } else {
                // 关闭当前页面，返回结果
                Class<?> activityClass = Class.forName(activity.className);
                Intent intent = new Intent(activity, activityClass);
                intent.putExtra("content", shareId);
                activity.setResult(10015, intent);
            }
            activity.finishAnimRightOut();
        } catch (Exception e) {
            // If className cannot be loaded, the exception is printed and finishAnimRightOut is
            // skipped, so the page stays open even though the temp files are already deleted.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // onComplete shows the dialog; each other callback dismisses it.
        activity.showLoadingDialog(false);
    }
}
