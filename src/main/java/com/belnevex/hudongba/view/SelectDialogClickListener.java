/*
 * Forwards a click to the dialog's clickListener through onViewClick when one is set, then
 * dismisses the dialog in either case.
 */
package com.belnevex.hudongba.view;

import android.view.View;

class SelectDialogClickListener implements View.OnClickListener {

    final SelectDialog dialog;

    SelectDialogClickListener(SelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.clickListener != null)
            dialog.clickListener.onViewClick(view);
        dialog.dismiss();
    }
}
