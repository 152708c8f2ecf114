/*
 * Handler that dismisses the loading dialog of the poster activity held by its owning invitation
 * callback whenever any message arrives.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.os.Handler;
import android.os.Message;

class DismissLoadingHandler extends Handler {
    final InvitationCreateCallback owner;

    DismissLoadingHandler(InvitationCreateCallback owner2) {
        owner = owner2;
    }

    @Override
    public void handleMessage(Message message) {
        owner.activity.dismissLoadingDialog();
    }
}
