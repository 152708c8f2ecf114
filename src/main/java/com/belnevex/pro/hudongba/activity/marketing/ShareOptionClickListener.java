/*
 * Shares the page's share entity to a WeChat chat session through wechatChecker, then dismisses
 * the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Responsible for handling the "share" click action.
 */
class ShareOptionClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    ShareOptionClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only template pages (fromType "1") check that shareUrl is non-blank before sharing.
        if (activity.fromType.equals("1")) {
            if (HudongbaUtils.isNotBlank(activity.shareEntity.shareUrl)) {
                activity.wechatChecker.shareWebpageToSession(activity, activity.shareEntity.shareTitle, activity.shareEntity.shareDesc,
                        activity.shareEntity.shareUrl, activity.shareEntity.shareImg);
            } else {
                ToastUtils.showToast(activity, "分享失败");
            }
        } else {
            // Other page types share without a URL check, so a blank shareUrl is passed on as it
            // is.
            activity.wechatChecker.shareWebpageToSession(activity, activity.shareEntity.shareTitle, activity.shareEntity.shareDesc,
                    activity.shareEntity.shareUrl, activity.shareEntity.shareImg);
        }
        // The dialog is dismissed on every branch.
        DialogHelper.dismissDialog();
    }
}
