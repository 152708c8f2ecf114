/*
 * Empty-list button that opens the publish dialog over the fragment's root view.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.DialogInterface;
import android.view.View;

import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.utils.AppConfig;

class PublishClickListener implements View.OnClickListener {
    final PromotionListCallback2 callback;

    PublishClickListener(PromotionListCallback2 promotionListCallback2) {
        this.callback = promotionListCallback2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Sets the shared AppConfig.lastTopicName to "1" before the dialog is built. The dialog is
        // created with -1 and "1" as its remaining arguments.
        AppConfig.lastTopicName = "1";
        new PublishActivityDialog(this.callback.fragment.getActivity(), this.callback.fragment.rootView, -1, "1").setDismissCallback(dialog -> onDialogDismiss(dialog)).show();
    }

    // Nothing to do when the publish dialog closes
    private static void onDialogDismiss(DialogInterface dialog) {
    }
}
