/*
 * Opens a creation screen seeded from the current promotion, picking the screen by
 * WebViewActivity's fromType. It then finishes the web page and closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationApplyPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationGroupPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class CreatePartyClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    CreatePartyClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("type","2");
        // Every target screen gets the same bundle: type "2" plus the promotion id under the key
        // promotionId36.
        bundle.putString("promotionId36", activity.promotionId);
        // The values "5", "9" and "10" each select their own screen; any other value falls through
        // to CreationApplyPartyActivity.
        if (activity.fromType.equals("5")) {
            // All four branches use the same request code, 201.
            ActivityNavigator.startActivityForResult(activity, CreationLotteryPartyActivity.class, bundle, 201);
        } else if (activity.fromType.equals("9")) {
            ActivityNavigator.startActivityForResult(activity, CreationFormPartyActivity.class, bundle, 201);
        } else if (activity.fromType.equals("10")) {
            ActivityNavigator.startActivityForResult(activity, CreationGroupPartyActivity.class, bundle, 201);
        } else {
            ActivityNavigator.startActivityForResult(activity, CreationApplyPartyActivity.class, bundle, 201);
        }
        // Unlike DataClickListener, this action closes the web page after starting the new screen.
        activity.finishAnimRightOut();
        DialogHelper.dismissDialog();
    }
}
