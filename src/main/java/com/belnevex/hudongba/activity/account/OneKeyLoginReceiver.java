package com.belnevex.hudongba.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "isLogin.action" (the login went through) and "close.action" both end the quick login: the
 * one-key login page is closed and this activity finishes.
 */
class OneKeyLoginReceiver extends BroadcastReceiver {
    final OneKeyLoginActivity activity;

    OneKeyLoginReceiver(OneKeyLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
        activity.finish();
    }
}
