/*
 * Copies the promotion URL to the clipboard, taking it from the template details for template
 * pages, and then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Responsible for copying the template URL to clipboard.
 */
class CopyTemplateUrlClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    CopyTemplateUrlClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only fromType "1" takes the URL from templateDetails; other types copy whatever
        // promotionUrl already holds.
        if (activity.fromType.equals("1")) {
            if (activity.templateDetails != null) {
                activity.promotionUrl = activity.templateDetails.getTemplateShareUrl();
            } else {
                ToastUtils.showToast(activity, "复制失败，请稍后再试");
            }
        }

        // When templateDetails is null, promotionUrl keeps its earlier value and is still checked
        // here.
        if (HudongbaUtils.isNotBlank(activity.promotionUrl)) {
            HudongbaUtils.copyToClipboardWithToast(activity, activity.promotionUrl, "已复制到粘贴板");
        } else {
            ToastUtils.showToast(activity, "复制失败，请稍后再试");
        }
        DialogHelper.dismissDialog();
    }
}
