/*
 * Share button of WebViewActivity. When activity.shareEntity has a non-blank shareUrl, its title,
 * description, URL and image go to wechatChecker.shareWebpageToSession; otherwise a failure toast
 * is shown. The dialog is dismissed in both cases.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class WebViewShareClickListener implements View.OnClickListener {

    WebViewShareClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    private final WebViewActivity activity;

    @Override
    public void onClick(View v) {
        if (HudongbaUtils.isNotBlank(activity.shareEntity.shareUrl)) {
            activity.wechatChecker.shareWebpageToSession(activity,
                    activity.shareEntity.shareTitle, activity.shareEntity.shareDesc, activity.shareEntity.shareUrl, activity.shareEntity.shareImg);
        } else {
            ToastUtils.showToast(activity, "分享失败");
        }
        DialogHelper.dismissDialog();
    }
}
