/*
 * On click, closes the write-off error dialog and leaves the detail activity running.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffErrorDismissListener2 implements View.OnClickListener {
    final WriteOffCallback2 parentListener;

    WriteOffErrorDismissListener2(WriteOffCallback2 parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
    }
}
