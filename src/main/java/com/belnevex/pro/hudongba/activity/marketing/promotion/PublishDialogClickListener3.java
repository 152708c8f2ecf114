/*
 * Click handler for the publish button that PostListCallback puts on the empty view. It sets
 * AppConfig.lastTopicName to "1" and opens a PublishActivityDialog anchored on the fragment's root
 * view.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.DialogInterface;
import android.view.View;

import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.utils.AppConfig;

class PublishDialogClickListener3 implements View.OnClickListener {
    final PostListCallback owner;

    PublishDialogClickListener3(PostListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppConfig.lastTopicName = "1";
        // The owner callback is held only to reach its fragment's activity and root view. The
        // dismiss callback does nothing.
        new PublishActivityDialog(owner.fragment.getActivity(), owner.fragment.rootView, -1, "1")
                .setDismissCallback(dialog -> onDialogDismissed(dialog))
                .show();
    }

    // Nothing to do when the dialog closes.
    private static void onDialogDismissed(DialogInterface dialog) {
    }
}
