/*
 * Same click action as PublishDialogClickListener, reached through a PartyListCallback host. A tap
 * sets AppConfig.lastTopicName to "1" and shows a PublishActivityDialog on host.fragment's
 * activity and root view, with a dismiss callback that does nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.utils.AppConfig;

class PublishDialogShowListener implements View.OnClickListener {

    final PartyListCallback host;

    PublishDialogShowListener(PartyListCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        AppConfig.lastTopicName = "1";
        new PublishActivityDialog(host.fragment.getActivity(), host.fragment.rootView,
                -1, "1").setDismissCallback(dialog -> {
        }).show();
    }
}
