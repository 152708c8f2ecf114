/*
 * Confirm button of the delete dialog that ItemActionListener opens. It deletes the promotion at
 * the captured position and then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener6 implements View.OnClickListener {
    final ItemActionListener listener;
    final int position;

    DeleteConfirmListener6(ItemActionListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item is looked up by index when the button is pressed, not when the dialog was
        // built.
        listener.fragment.deleteActivity(listener.fragment.promotionList.get(position));
        DialogHelper.dismissDialog();
    }
}
