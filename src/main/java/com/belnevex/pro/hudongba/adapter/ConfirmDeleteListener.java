/*
 * Confirm-button action for the prize delete dialog; it removes the item at the position held by
 * the DeleteClickListener that opened the dialog.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteClickListener deleteListener;
    
    ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
        deleteListener = deleteClickListener;
    }
    
    @Override
    public void onClick(View v) {
        deleteListener.adapter.removeItem(deleteListener.position);
    }
}
