/*
 * Click listener that asks the held InvitationNewActivity to load its templates each time the view
 * it is set on is tapped.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

class InvitationActionClickListener implements View.OnClickListener {

    final InvitationNewActivity activity;

    InvitationActionClickListener(InvitationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTemplates();
    }
}
