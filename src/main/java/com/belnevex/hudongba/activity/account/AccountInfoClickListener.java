/*
 * Forwards every click on the view it is attached to into the account activity's Weibo request,
 * passing an empty string.
 */
package com.belnevex.hudongba.activity.account;

import android.view.View;

/*package*/ class AccountInfoClickListener implements View.OnClickListener {
    final AccountInfoActivity activity;

    AccountInfoClickListener(AccountInfoActivity accountInfoActivity) {
        this.activity = accountInfoActivity;
    }

    @Override
    public void onClick(View v) {
        activity.requestWeiboApi("");
    }
}
