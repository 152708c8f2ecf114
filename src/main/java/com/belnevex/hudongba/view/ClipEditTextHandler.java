/*
 * On message 210, starts a new thread that calls postInvalidate on the held ClipEditText; every
 * other message is ignored.
 */
package com.belnevex.hudongba.view;

import android.os.Handler;
import android.os.Message;

class ClipEditTextHandler extends Handler {

    final ClipEditText editText;

    ClipEditTextHandler(ClipEditText editText) {
        this.editText = editText;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 210:
                new Thread(new InvalidateRunnable(this)).start();
                break;
            default:
                break;
        }
    }
}
