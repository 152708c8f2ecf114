/*
 * Shows showFindPswSuccessDialog on TabMainActivity only for messages with what 10000 and only
 * while MainApplication.isDebugMode is set; any other message is ignored.
 */
package com.belnevex.hudongba.activity;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.DialogUtils;

class TabMainMessageHandler extends Handler {
    final TabMainActivity activity;

    TabMainMessageHandler(final TabMainActivity tabMainActivity) {
        this.activity = tabMainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 10000 && MainApplication.isDebugMode) {
            DialogUtils.showFindPswSuccessDialog(activity);
        }
    }
}
