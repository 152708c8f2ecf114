/*
 * Button handler for the group-party write-off success dialog. It closes the dialog and broadcasts
 * isWriteOff.action, but unlike the other success listeners it leaves the group-book detail
 * activity open.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffDialogListener implements View.OnClickListener {
    final WriteOffCallback callback;

    WriteOffDialogListener(WriteOffCallback writeOffCallback) {
        callback = writeOffCallback;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dismissDialog();
        Intent localIntent = new Intent("isWriteOff.action");
        callback.activity.sendBroadcast(localIntent);
    }
}
