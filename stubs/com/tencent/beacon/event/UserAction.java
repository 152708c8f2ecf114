package com.tencent.beacon.event;

import android.content.Context;

/**
 * Stand-in for the Beacon statistics SDK (outside SDK, not available here): records nothing.
 */
public class UserAction {

    public static void setChannelID(String channelId) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void initUserAction(Context context) {
    }
}
