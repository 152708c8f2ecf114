/*
 * Button handler for the luck-draw write-off success dialog. It closes the dialog, broadcasts an
 * isWriteOff.action intent, then finishes the write-off detail activity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class LuckDrawWriteOffDismissListener implements View.OnClickListener {
    final LuckDrawWriteOffCallback parent;

    LuckDrawWriteOffDismissListener(LuckDrawWriteOffCallback luckDrawWriteOffCallback) {
        parent = luckDrawWriteOffCallback;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dismissDialog();
        Intent intent = new Intent("isWriteOff.action");
        parent.activity.sendBroadcast(intent);
        parent.activity.finish();
    }
}
