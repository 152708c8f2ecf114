/*
 * Opens the data screen for the current promotion. A fromType of "9" goes to FormDataActivity with
 * the extra from=form, "10" goes to GroupBookDataActivity, and every other value goes to
 * LuckDrawDataActivity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class DataClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    DataClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("promotionId36", activity.promotionId);
        // Putting the constant first means a null fromType falls to the last branch instead of
        // throwing.
        if ("9".equals(activity.fromType)) {
            bundle.putString("from", "form");
            ActivityNavigator.startActivityWithBundle(activity, FormDataActivity.class, bundle);
        } else if ("10".equals(activity.fromType)) {
            ActivityNavigator.startActivityWithBundle(activity, GroupBookDataActivity.class, bundle);
        } else {
            ActivityNavigator.startActivityWithBundle(activity, LuckDrawDataActivity.class, bundle);
        }
        DialogHelper.dismissDialog();
        // The web page stays open; only the left-in transition plays after the dialog closes.
        activity.startAnimLeftIn();
    }
}
