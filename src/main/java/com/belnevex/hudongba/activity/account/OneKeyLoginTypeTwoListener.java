/*
 * Click listener on LoginByWechatActivity that opens OneKeyLoginActivity with type "2", but only
 * after the protocol box is checked.
 */
package com.belnevex.hudongba.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hjq.toast.ToastUtils;

/**
 * 判断-2
 */
class OneKeyLoginTypeTwoListener implements View.OnClickListener {
    final LoginByWechatActivity activity;
    /**
     * Context used only to build the Intent; the launch itself goes through
     * activity.startActivity.
     */
    final Context context;

    OneKeyLoginTypeTwoListener(LoginByWechatActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Nothing launches until the protocol is checked. Until then agreementHint is passed to
        // ToastUtils.show instead.
        if (!activity.isProtocolChecked) {
            ToastUtils.show(activity.agreementHint);
            return;
        }
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        // The type is put as the String "2", not an int, so the receiver must read it as a string
        // extra.
        intent.putExtra("type", "2");
        activity.startActivity(intent);
    }
}
