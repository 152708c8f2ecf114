// Stand-in for the Tencent IM SDK: tells the IM service whether the app is in the foreground
// (offline pushes go only to an app in the background). There is no push service here; the
// state is kept.
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushManager {

    private final V2TIMManager manager;

    V2TIMOfflinePushManager(V2TIMManager manager) {
        this.manager = manager;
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
