/*
 * Opens CreationFissionPartyActivity for the current promotion, then closes this page with its
 * right-out animation and dismisses the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationFissionPartyActivity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Responsible for handling the "create fission party" click action.
 */
class CreateFissionPartyClickListener implements View.OnClickListener {
    private final WebViewActivity activity;

    CreateFissionPartyClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CreationFissionPartyActivity.class);
        intent.putExtra("type", "2");
        // The id goes under the key promotionId36, the same key the other listeners here put in
        // their bundles.
        intent.putExtra("promotionId36", activity.promotionId);
        activity.startActivity(intent);
        // The page closes once the next screen starts, so going back does not return here.
        activity.finishAnimRightOut();
        DialogHelper.dismissDialog();
    }
}
