/*
 * Confirm button of the invite dialog: shows the loading dialog and loads promotion data for the
 * templateId held by the owning WebViewInviteCallback.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class WebViewInviteConfirmClickListener implements View.OnClickListener {

    WebViewInviteConfirmClickListener(WebViewInviteCallback owner) {
        this.owner = owner;
    }

    final WebViewInviteCallback owner;

    @Override
    public void onClick(View view) {
        owner.activity.showLoadingDialog(false);
        owner.activity.loadPromotionData(owner.templateId);
    }
}
