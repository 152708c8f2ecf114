/*
 * Click handler that closes the group-book detail screen's SMS dialog. While no dialog has been
 * created yet, the click does nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final GroupBookDetailActivity activity;

    DialogDismissClickListener(GroupBookDetailActivity groupBookDetailActivity) {
        activity = groupBookDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.smsDialog != null) {
            activity.smsDialog.dismiss();
        }
    }
}
