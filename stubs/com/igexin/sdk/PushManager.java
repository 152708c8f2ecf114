package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push manager (outside SDK, not available here). initialize registers
 * nothing with a server and no message ever arrives; feedback is not sent.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        GTServiceManager.context = context.getApplicationContext();
    }

    // the screen a tapped notification opens; reached by the app through reflection
    private Class<?> pushActivity;

    private void registerPushActivity(Context context, Class<?> activityClass) {
        pushActivity = activityClass;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
