/*
 * Click handler that sets initialFlag to "2" before calling submitForm, then closes the dialog.
 * FormShareSettingCallback sends any value other than "1" to its save-and-leave branch.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class EditFormClickListener implements View.OnClickListener {
    final CreationFormPartyActivity activity;

    EditFormClickListener(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initialFlag = "2";
        activity.submitForm();
        DialogHelper.dismissDialog();
    }
}
