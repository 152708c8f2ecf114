/*
 * Button handler for the write-off success dialog on the detail screen. It closes the dialog,
 * broadcasts isWriteOff.action, and then closes the activity through finishAnimRightOut.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffSuccessListener implements View.OnClickListener {
    final WriteOffDetailCallback parent;

    WriteOffSuccessListener(WriteOffDetailCallback writeOffDetailCallback) {
        parent = writeOffDetailCallback;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dismissDialog();
        Intent intent = new Intent("isWriteOff.action");
        parent.activity.sendBroadcast(intent);
        parent.activity.finishAnimRightOut();
    }
}
