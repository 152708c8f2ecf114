/*
 * Closes the current dialog and, based on editUrl, asks whether to enable the activity (for "0")
 * or disable it (for any other value). The attached ConfirmEnableListener or
 * ConfirmDisableListener then sends the status request. Unlike FormToggleClickListener, the texts
 * do not depend on fromType.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class ToggleActivityClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    ToggleActivityClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        if (activity.editUrl.equals("0")) {
            DialogHelper.showDefineDialog(activity, "确定要开启活动吗？", "开启后，用户可继续参与活动", "取消", "确定", new ConfirmEnableListener(this));
        } else {
            DialogHelper.showDefineDialog(activity, "确定要关闭活动吗？", "关闭后，用户将无法参与活动", "取消", "确定", new ConfirmDisableListener(this));
        }
    }
}
