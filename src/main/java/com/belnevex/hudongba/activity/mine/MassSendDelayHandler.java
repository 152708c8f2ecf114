/*
 * Runs when the delayed message from MassSendCallback2 arrives: if the activity's smsMarketing is
 * not blank the form is reset for another send, otherwise the activity finishes with its
 * animation. The message's contents are ignored.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.AppUtils;

class MassSendDelayHandler extends Handler {
    final MassSendCallback2 parentCallback;

    MassSendDelayHandler(MassSendCallback2 parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (AppUtils.isNotBlank(parentCallback.activity.smsMarketing)) {
            parentCallback.activity.resetForm();
        } else {
            parentCallback.activity.finishWithAnimation();
        }
    }
}
