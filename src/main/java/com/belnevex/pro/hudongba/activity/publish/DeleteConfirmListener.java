/*
 * Confirm button of the delete dialog. It removes the form element at the stored position,
 * reaching the activity through the owning delete listener, and then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener implements View.OnClickListener {
    final FormElementDeleteListener owner;
    final int position;

    DeleteConfirmListener(FormElementDeleteListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.activity.removeElement(position);
        DialogHelper.dismissDialog();
    }
}
