/*
 * Handles a choice in the drill-card select dialog. Only the first item does anything: it starts a
 * photo capture through the activity's photoPicker.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.hudongba.view.SelectDialog;

class SelectDialogItemListener implements SelectDialog.OnItemChosenListener {
    final UsedDrillCardActivity activity;

    SelectDialogItemListener(UsedDrillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(AdapterView<?> headView, View itemView, int position, long row) {
        // Any other position does nothing.
        if (position == 0) {
            activity.photoPicker.prepareCapture(null, 1, false, 102);
        }
    }
}
