/*
 * Opens QRCodeActivity for the promotion URL, taking the URL from template details on template
 * pages. With no URL it shows a failure toast instead. The dialog is dismissed on both paths.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Responsible for handling the "QR code" click action.
 */
class QrCodeClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    QrCodeClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For fromType "1", a loaded templateDetails overrides promotionUrl; otherwise the
        // existing value is used.
        if (activity.fromType.equals("1") && activity.templateDetails != null) {
            activity.promotionUrl = activity.templateDetails.getTemplateShareUrl();
        }

        // Uses isNullOrEmpty, unlike the isNotBlank checks in the copy listeners.
        if (HudongbaUtils.isNullOrEmpty(activity.promotionUrl)) {
            ToastUtils.showToast(activity, "生成二维码失败");
            DialogHelper.dismissDialog();
            // Returns early so no screen opens without a URL.
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("promotionUrl", activity.promotionUrl);
        ActivityNavigator.startActivityWithBundle(activity, QRCodeActivity.class, bundle);
        DialogHelper.dismissDialog();
    }
}
