/*
 * Click handler whose only action is DialogHelper.dismissDialog. It keeps the DeletePartyCallback
 * passed to its constructor in its dialog field.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DismissDialogListener implements View.OnClickListener {
    final DeletePartyCallback dialog;

    DismissDialogListener(DeletePartyCallback deletePartyCallback) {
        dialog = deletePartyCallback;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
