/*
 * Opens FissionDataActivity for the current promotion and then dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Responsible for handling the "fission data" click action.
 */
class FissionDataClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    FissionDataClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The promotion id goes under promotionId36, the same key used by the other marketing
        // listeners.
        bundle.putString("promotionId36", activity.promotionId);
        ActivityNavigator.startActivityWithBundle(activity, FissionDataActivity.class, bundle);
        DialogHelper.dismissDialog();
    }
}
