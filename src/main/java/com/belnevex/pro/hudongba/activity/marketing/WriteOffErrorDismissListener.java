/*
 * Button handler for the write-off error dialog. It only closes the dialog through DialogHelper
 * and leaves the detail screen open.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffErrorDismissListener implements View.OnClickListener {
    final WriteOffDetailCallback parent;

    WriteOffErrorDismissListener(WriteOffDetailCallback writeOffDetailCallback) {
        parent = writeOffDetailCallback;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dismissDialog();
    }
}
