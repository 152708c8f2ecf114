/*
 * Logs the outcome of the offline push manager's doForeground call made when the app returns to
 * the foreground: success at debug level, and failure with its code and description at info level.
 */
package com.belnevex.hudongba.app;

import com.belnevex.hudongba.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

class ForegroundCallback implements V2TIMCallback {
    final ActivityLifecycleTracker owner;

    ForegroundCallback(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        LogUtils.debug(MainApplication.TAG, "doForeground success");
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils.info(MainApplication.TAG, "doForeground err = " + code + ", desc = " + desc);
    }
}
