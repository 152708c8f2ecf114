/*
 * Dialog key listener that returns the same flag for every key; true marks every key, back
 * included, as handled, so the dialog does not act on it.
 */
package com.belnevex.hudongba.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyConsumeListener implements DialogInterface.OnKeyListener {
    final boolean consumeKey;

    KeyConsumeListener(boolean consumeKey) {
        this.consumeKey = consumeKey;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return consumeKey;
    }
}
