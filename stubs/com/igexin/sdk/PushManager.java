package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push manager (outside SDK, not available here). initialize registers
 * nothing with a server; deliver stands for the push server and hands a pass-through message to
 * the app's intent service; feedback is accepted and sent nowhere.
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
        return true;
    }

    /**
     * Starts the GTIntentService that the app's manifest declares with the message, as the SDK
     * does when a pass-through message arrives. False before initialize, or with no such service.
     */
    public boolean deliver(GTTransmitMessage message) {
        Context context = GTServiceManager.context;
        ServiceInfo[] services = null;
        try {
            services = context == null ? null : context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
            try {
                if (GTIntentService.class.isAssignableFrom(Class.forName(service.name, false, context.getClassLoader()))) {
                    return context.startService(new Intent().setClassName(context, service.name)
                            .putExtra(GTIntentService.EXTRA_TRANSMIT, message)) != null;
                }
            } catch (ClassNotFoundException e) {
                // a declared service that is not built here
            }
        }
        return false;
    }
}
