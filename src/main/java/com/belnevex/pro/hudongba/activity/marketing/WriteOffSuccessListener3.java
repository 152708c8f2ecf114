/*
 * Button of WriteOffCallback3's success dialog: it closes the dialog, broadcasts
 * "isWriteOff.action" and finishes the WriteOffDetailActivity the callback belongs to.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class WriteOffSuccessListener3 implements View.OnClickListener {
    final WriteOffCallback3 parent;

    WriteOffSuccessListener3(WriteOffCallback3 parent2) {
        this.parent = parent2;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();
        Intent intent1 = new Intent("isWriteOff.action");
        parent.activity.sendBroadcast(intent1);
        parent.activity.finish();
    }
}
