/*
 * Logs the outcome of the offline push manager's doBackground call made when the app goes to the
 * background: success at debug level, and failure with its code and description at info level.
 */
package com.belnevex.hudongba.app;

import com.belnevex.hudongba.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;

class BackgroundCallback implements V2TIMCallback {
    final ActivityLifecycleTracker owner;

    BackgroundCallback(ActivityLifecycleTracker owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        LogUtils.debug(MainApplication.TAG, "doBackground success");
    }

    @Override
    public void onError(int code, String desc) {
        LogUtils.info(MainApplication.TAG, "doBackground err = " + code + ", desc = " + desc);
    }
}
