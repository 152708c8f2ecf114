/*
 * Dialog button listener that closes the dialog whose button was pressed, whatever the button; it
 * keeps a reference to the owning BoundQQGroupActivity.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.DialogInterface;

class BoundQQGroupDismissListener implements DialogInterface.OnClickListener {
    final BoundQQGroupActivity activity;

    BoundQQGroupDismissListener(BoundQQGroupActivity boundQQGroupActivity) {
        activity = boundQQGroupActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
