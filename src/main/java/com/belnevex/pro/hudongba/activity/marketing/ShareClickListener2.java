/*
 * Shares the page's share entity to the WeChat timeline through wechatChecker when a share URL is
 * present, otherwise shows a failure toast. The dialog is dismissed either way.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Shares the current page link when a share URL is available.
 */
class ShareClickListener2 implements View.OnClickListener {
    private final WebViewActivity activity;

    ShareClickListener2(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isNotBlank(activity.shareEntity.shareUrl)) {
            // All four share fields come from shareEntity, which TemplateDetailsCallback fills on
            // template pages.
            activity.wechatChecker.shareWebpageToTimeline(activity, activity.shareEntity.shareTitle, activity.shareEntity.shareDesc,
                    activity.shareEntity.shareUrl, activity.shareEntity.shareImg);
        } else {
            ToastUtils.showToast(activity, "分享失败");
        }
        // The dialog is dismissed whether or not sharing ran.
        DialogHelper.dismissDialog();
    }
}
