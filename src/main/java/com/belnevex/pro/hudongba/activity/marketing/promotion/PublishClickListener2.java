/*
 * Button on the empty-list view. It sets AppConfig.lastTopicName to "1" and opens
 * PublishActivityDialog over the fragment's root view.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.DialogInterface;
import android.view.View;

import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.utils.AppConfig;

class PublishClickListener2 implements View.OnClickListener {
    final PromotionListCallback4 callback;

    PublishClickListener2(PromotionListCallback4 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        AppConfig.lastTopicName = "1";
        new PublishActivityDialog(callback.fragment.getActivity(), callback.fragment.rootView,
                -1, "1").setDismissCallback(PublishClickListener2::onDialogDismiss).show();
    }

    private static void onDialogDismiss(DialogInterface di) {
    }
}
