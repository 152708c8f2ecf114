/*
 * Handler that hides the soft keyboard of the fragment's activity when a message's data bundle
 * holds the string "1" under the key "message". Any other message does nothing after the base
 * handling.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.DialogUtils;

class DialogHandler extends Handler {
    final MarketingManageFragment fragment;

    DialogHandler(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String message = msg.getData().getString("message");
        // Comparing from the literal side means a missing key, which reads as null, simply fails
        // the test.
        if ("1".equals(message)) {
            DialogUtils.hideSoftInput(fragment.getActivity());
        }
    }
}
