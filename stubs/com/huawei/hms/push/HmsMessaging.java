package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;

/**
 * Stand-in for HMS push messaging (outside SDK, not available here). No HMS core is there, so
 * turning push on completes as failed and no message arrives.
 */
public class HmsMessaging {

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<>(new IllegalStateException("HMS push is not available"));
    }
}
