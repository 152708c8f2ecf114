/*
 * Opens MoreSettingsActivity for the promotion shown in WebViewActivity, passing its id under
 * promotionId36, and dismisses the dialog. Unlike DataClickListener, it plays no transition
 * animation.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class MoreSettingsClickListener2 implements View.OnClickListener {
    final WebViewActivity activity;

    MoreSettingsClickListener2(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", activity.promotionId);
        ActivityNavigator.startActivityWithBundle(activity, MoreSettingsActivity.class, bundle);
        DialogHelper.dismissDialog();
    }
}
