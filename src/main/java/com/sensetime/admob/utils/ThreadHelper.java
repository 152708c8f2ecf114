/*
 * Posts runnables to a main-thread handler or to one shared background HandlerThread. The worker
 * is created on first use and kept, so its tasks run one at a time in posting order.
 */
package com.sensetime.admob.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs tasks on the UI thread or on one worker thread, now or after a delay.
 */
public class ThreadHelper {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler workHandler;

    /**
     * Synchronized so that concurrent first calls create only one worker thread.
     */
    private static synchronized Handler work() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("st-ad-work");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static void postOnUiThread(Runnable task) {
        UI_HANDLER.post(task);
    }

    public static void postOnUiThreadDelayed(Runnable task, long delayMillis) {
        UI_HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * Removes pending posts of this exact runnable instance, so a caller must keep the instance it
     * posted.
     */
    public static void removeFromUiThread(Runnable task) {
        UI_HANDLER.removeCallbacks(task);
    }

    public static void postOnWorkThread(Runnable task) {
        work().post(task);
    }

    public static void postOnWorkThreadDelayed(Runnable task, long delayMillis) {
        work().postDelayed(task, delayMillis);
    }
}
