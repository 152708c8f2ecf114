/*
 * Closes the activity's SMS dialog on click; the null check covers the case where the dialog was
 * never created.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class SignUpDetailDismissClickListener implements View.OnClickListener {
    final SignUpDetailActivity activity;

    SignUpDetailDismissClickListener(SignUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.smsDialog != null) {

            activity.smsDialog.dismiss();
        }
    }
}
