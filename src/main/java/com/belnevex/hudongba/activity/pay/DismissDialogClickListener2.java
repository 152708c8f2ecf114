/*
 * Closes the activity's bindDialog on click without reading or saving what was typed in it.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;

/**
 * Dialog dismiss listener for account balance.
 * Description: 关闭弹窗
 */

class DismissDialogClickListener2 implements View.OnClickListener {
    final AccountBalanceActivity activity;

    DismissDialogClickListener2(AccountBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.bindDialog.dismiss();
    }
}
