package com.vivo.push;

import android.content.Context;

/**
 * Stand-in for the vivo push client (outside SDK, not available here). Push is not supported:
 * turning it on reports a failed state (not 0), and there is no registration id.
 */
public class PushClient {

    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public boolean isSupport() {
        return false;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(-1);
        }
    }

    public String getRegId() {
        return null;
    }
}
