/*
 * Success-dialog button after a refund. It sets result code 10011 with an empty Intent for the
 * calling screen, then reloads the audit list through loadAudits.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

class RefundSuccessClickListener implements View.OnClickListener {

    final RefundResultCallback owner;

    RefundSuccessClickListener(RefundResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.activity.setResult(10011, new Intent());

        owner.activity.loadAudits();
    }
}
