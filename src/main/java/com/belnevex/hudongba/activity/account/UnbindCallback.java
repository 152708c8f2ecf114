/*
 * Handles unbinding a third-party account from AccountInfoActivity and updates the screen in place
 * instead of reloading. unbindType picks which row changes: "1" for QQ, "2" for WeChat and "3" for
 * Weibo. That row's text is set to the not-linked label, and the matching data id in accountMsg is
 * set to an empty string. Any other value still shows the success toast but changes no row.
 */
package com.belnevex.hudongba.activity.account;

import android.text.TextUtils;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class UnbindCallback extends ResultCallbackAdapter {
    final AccountInfoActivity activity;
    final String unbindType;

    UnbindCallback(AccountInfoActivity activity, String unbindType) {
        this.activity = activity;
        this.unbindType = unbindType;
    }

    @Override
    public void onComplete(Object data) {
        // The Boolean is not checked anywhere; reaching onComplete counts as success.
        onUnbindSuccess((Boolean) data);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String data) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }

    public void onUnbindSuccess(Boolean data) {
        activity.dismissLoadingDialog();
        activity.showSuccessToast("解绑成功");

        if (TextUtils.equals(unbindType, "1")) {
            activity.qqText.setText("未关联");
            // The id is cleared along with the text, so accountMsg agrees with what the row shows.
            activity.accountMsg.qqDataId = "";
        } else if (TextUtils.equals(unbindType, "2")) {
            activity.wechatText.setText("未关联");
            activity.accountMsg.weixinDataId = "";
        } else if (TextUtils.equals(unbindType, "3")) {
            activity.weiboText.setText("未关联");
            activity.accountMsg.weiboDataId = "";
        }
    }
}
