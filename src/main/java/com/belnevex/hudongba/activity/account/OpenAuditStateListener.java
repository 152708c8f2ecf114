/*
 * Dismiss listener for the "设置成功" dialog. When the dialog closes, it opens
 * AuthenticationAuditStateActivity from the owning callback's activity.
 */
package com.belnevex.hudongba.activity.account;

import android.content.DialogInterface;
import android.content.Intent;

import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;

class OpenAuditStateListener implements DialogInterface.OnDismissListener{
    final SetPswResultCallback owner;

    OpenAuditStateListener(SetPswResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //去认证页
        Intent intent = new Intent();
        // The activity's fromSource is passed on under the key "fromWhere".
        intent.putExtra("fromWhere", owner.activity.fromSource);
        intent.setClass(owner.activity, AuthenticationAuditStateActivity.class);
        owner.activity.startActivity(intent);
    }
}
