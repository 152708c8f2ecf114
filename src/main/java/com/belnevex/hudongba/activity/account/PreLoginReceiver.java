/*
 * On any broadcast it receives, closes the Shanyan authorization page through OneKeyLoginManager.
 * The intent's contents are not examined.
 */
package com.belnevex.hudongba.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PreLoginReceiver extends BroadcastReceiver {
    final LoginByWechatActivity activity;

    PreLoginReceiver(LoginByWechatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }
}
