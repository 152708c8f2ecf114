// Stand-in for the Tencent IM SDK: tells the IM service whether the app is in the foreground
// (offline pushes go only to an app in the background) and which push token offline pushes go
// to. There is no push service here; the state and the signed-in user's push config are kept.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    private final V2TIMManager manager;
    private V2TIMOfflinePushConfig config;

    V2TIMOfflinePushManager(V2TIMManager manager) {
        this.manager = manager;
    }

    /** Keeps the push config for the signed-in user; fails when signed out or without a token. */
    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, final V2TIMCallback callback) {
        final String error;
        if (manager.getLoginUser() == null) {
            error = "not signed in";
        } else if (config == null || config.token == null || config.token.isEmpty()) {
            error = "empty token";
        } else {
            error = null;
            this.config = config;
        }
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, error);
                }
            }
        });
    }

    public void doForeground(final V2TIMCallback callback) {
        manager.foreground = true;
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public void doBackground(int unreadCount, final V2TIMCallback callback) {
        manager.foreground = false;
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
