package com.mob.adsdk;

import android.content.Context;

import com.mob.adsdk.widget.GrantCallback;

/**
 * Stand-in for the Mob ad SDK (outside SDK, not available here): only the members the code calls.
 * Set-up keeps nothing; the privacy grant completes at once.
 */
public class MobAdSdk {

    public static void initMobAd(Context context, String appKey, String appSecret) {
    }

    public static void submitPrivacyGrantResult(boolean granted, GrantCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
