/*
 * Shares one broadcast receiver among all users. register counts calls and registers the receiver
 * on the application context only on the first call; unregister removes it only when the count
 * falls back to zero. Callbacks live in a separate list. Each broadcast goes to a copy of that
 * list: first to the method matching its action, then to onIntentReceived. All state is static and
 * guarded by the class lock.
 */
package com.sensetime.admob.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands screen on/off, unlock and volume broadcasts to the registered callbacks. register counts
 * its callers; the receiver goes when the last one unregisters.
 */
public class WindowTracker {
    private static final String VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
    /**
     * Filled and emptied independently of register; a callback hears broadcasts only while it is
     * in the list and the receiver is registered.
     */
    private static final List<IntentCallback> callbacks = new ArrayList<>();
    private static BroadcastReceiver receiver;
    private static int registrations;

    public static synchronized void register(Context context) {
        // Post-increment: the count rises on every call, but only the call that finds it at 0
        // builds and registers the receiver. Example: three registers give a count of 3 and one
        // receiver.
        if (registrations++ > 0) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Iterating over a copy lets a callback add or remove callbacks during delivery
                // without disturbing the loop.
                for (IntentCallback callback : snapshot()) {
                    String action = intent.getAction();
                    if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        callback.onUserPresent(intent);
                    } else if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
                        callback.onScreenStateChanged(intent);
                    } else if (VOLUME_CHANGED.equals(action)) {
                        callback.onVolumeBroadcast(intent);
                    }
                    // Runs for every callback and every received action, after the action-specific
                    // method.
                    callback.onIntentReceived(intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(VOLUME_CHANGED);
        // Registered on the application context so the receiver is not tied to the caller's
        // lifetime; unregister removes it through the application context too.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static synchronized void unregister(Context context) {
        // An extra unregister at count 0 does nothing, so the count never goes negative. Otherwise
        // the count drops, and only the drop to 0 unregisters. Example: count 2 goes to 1 and
        // returns; count 1 goes to 0 and unregisters.
        if (registrations == 0 || --registrations > 0) {
            return;
        }
        context.getApplicationContext().unregisterReceiver(receiver);
        receiver = null;
    }

    public static synchronized void addCallback(IntentCallback callback) {
        // A callback already in the list is not added again, so it gets each broadcast once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void removeCallback(IntentCallback callback) {
        callbacks.remove(callback);
    }

    private static synchronized List<IntentCallback> snapshot() {
        return new ArrayList<>(callbacks);
    }

    public interface IntentCallback {
        void onUserPresent(Intent intent);

        void onScreenStateChanged(Intent intent);

        void onVolumeBroadcast(Intent intent);

        void onIntentReceived(Intent intent);
    }
}
