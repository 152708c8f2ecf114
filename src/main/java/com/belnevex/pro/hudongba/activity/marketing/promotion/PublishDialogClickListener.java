/*
 * The empty-state button that PromotionListCallback3 sets when an unfiltered list is empty. A tap
 * sets AppConfig.lastTopicName to "1" and shows a PublishActivityDialog on the fragment's activity
 * and root view, with a dismiss callback that does nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.utils.AppConfig;

class PublishDialogClickListener implements View.OnClickListener {

    final PromotionListCallback3 callback;

    PublishDialogClickListener(PromotionListCallback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        AppConfig.lastTopicName = "1";
        new PublishActivityDialog(callback.fragment.getActivity(), callback.fragment.rootView,
                -1, "1").setDismissCallback(dialog -> {
        }).show();
    }
}
