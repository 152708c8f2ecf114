/*
 * Copies the page's share URL to the clipboard from the share dialog and then dismisses the
 * dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Responsible for copying the share URL to clipboard.
 */
class CopyShareUrlClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    CopyShareUrlClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isNotBlank(activity.shareEntity.shareUrl)) {
            // A non-blank share URL replaces promotionUrl; otherwise promotionUrl keeps whatever
            // value it already had.
            activity.promotionUrl = activity.shareEntity.shareUrl;
        } else {
            ToastUtils.showToast(activity, "复制失败，请稍后再试");
        }

        // The copy reads promotionUrl, so an earlier URL is still copied when the share URL is
        // blank.
        if (HudongbaUtils.isNotBlank(activity.promotionUrl)) {
            HudongbaUtils.copyToClipboardWithToast(activity, activity.promotionUrl, "已复制到粘贴板");
        } else {
            ToastUtils.showToast(activity, "复制失败，请稍后再试");
        }
        DialogHelper.dismissDialog();
    }
}
