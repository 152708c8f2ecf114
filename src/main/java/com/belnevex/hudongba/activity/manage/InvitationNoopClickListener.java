/*
 * Click listener with an empty onClick, so a view using it reacts to taps with no action. The held
 * activity is never read.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

class InvitationNoopClickListener implements View.OnClickListener {

    final InvitationNewActivity activity;

    InvitationNoopClickListener(InvitationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
