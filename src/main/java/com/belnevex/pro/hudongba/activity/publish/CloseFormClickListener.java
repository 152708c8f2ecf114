/*
 * Click handler that closes the shown dialog and then finishes the form activity with its
 * right-out animation, without calling submitForm.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class CloseFormClickListener implements View.OnClickListener {
    final CreationFormPartyActivity activity;

    CloseFormClickListener(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dismissDialog();
        activity.finishAnimRightOut();
    }
}
