/*
 * Handles the confirm button of the write-off success dialog. It dismisses the dialog through
 * DialogHelper, then sends an isWriteOff.action broadcast from the sign-up detail activity so
 * receivers registered for that action are notified.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffDialogClickListener implements View.OnClickListener {
    final WriteOffResultCallback owner;

    WriteOffDialogClickListener(WriteOffResultCallback activity) {

        owner = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        // 发送核销广播
        Intent intent = new Intent("isWriteOff.action");
        owner.activity.sendBroadcast(intent);
    }
}
