/*
 * Vote screen button that sets stateFlag to "2" before calling submitForm, then closes the shared
 * dialog. VoteShareCallback handles any stateFlag other than "1" as a save.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class VoteModeClickListener implements View.OnClickListener {
    final CreationVotePatryActivity activity;

    VoteModeClickListener(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.stateFlag = "2";
        activity.submitForm();
        DialogHelper.dismissDialog();
    }
}
