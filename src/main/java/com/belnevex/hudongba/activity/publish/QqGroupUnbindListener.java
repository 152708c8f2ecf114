/*
 * Confirm action of the unbind-QQ-group dialog on BoundQQGroupActivity.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.DialogInterface;
import android.content.Intent;

class QqGroupUnbindListener implements DialogInterface.OnClickListener {
    final BoundQQGroupActivity activity;

    QqGroupUnbindListener(BoundQQGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If managerRole equals fromSource, the binding is updated with "2". Otherwise the change
        // is announced by a "deleteQQbound" broadcast with deleteData "1" and bound "0", and the
        // page closes. managerRole must not be null, or equals throws.
        if (activity.managerRole.equals(activity.fromSource)) {
            activity.updateGroupBinding("2");
        } else {
            Intent intent = new Intent();
            intent.setAction("deleteQQbound");
            intent.putExtra("deleteData", "1");
            intent.putExtra("bound", "0");
            activity.sendBroadcast(intent);
            activity.closePage();
        }
        // The dialog is dismissed on both paths.
        dialog.dismiss();
    }
}
