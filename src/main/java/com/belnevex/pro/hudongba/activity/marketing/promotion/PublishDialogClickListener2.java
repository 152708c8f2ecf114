/*
 * Opens the publish dialog from the empty-list button set up by LuckDrawListCallback, anchored on
 * the fragment's rootView.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.DialogInterface;
import android.view.View;

import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.utils.AppConfig;

class PublishDialogClickListener2 implements View.OnClickListener {

    private final LuckDrawListCallback parent;

    PublishDialogClickListener2(LuckDrawListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Written before the dialog is created, so lastTopicName already holds "1" when the dialog
        // is built.
        AppConfig.lastTopicName = "1";
        PublishActivityDialog dialog = new PublishActivityDialog(parent.fragment.getActivity(),
                parent.fragment.rootView, -1, "1");
        // The dismiss callback is empty, so closing the dialog triggers no reload.
        dialog.setDismissCallback((DialogInterface dialogInterface) -> { })
                .show();
    }

}
