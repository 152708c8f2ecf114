/*
 * Dismiss listener for the password-set success dialog. It finishes every activity in
 * MainApplication.activities without exception, then calls exitWithAnimation on the owning
 * callback's activity.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.belnevex.hudongba.app.MainApplication;

class FinishAllDismissListener implements DialogInterface.OnDismissListener{
    final SetPswResultCallback owner;

    FinishAllDismissListener(SetPswResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        for (Activity ac : MainApplication.activities) {
            ac.finish();
        }
        owner.activity.exitWithAnimation();
    }
}
