/*
 * Holds an AccountInfoActivity for a click listener whose onClick body runs no code.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

class AccountInfoClickListener2 implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountInfoClickListener2(AccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
