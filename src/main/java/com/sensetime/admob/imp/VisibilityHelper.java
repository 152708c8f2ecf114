/*
 * Polls on the main thread whether a view is at least 50 percent on screen, using
 * ViewVisibleHelper.canShow, and calls the listener only when that answer changes. startTracking
 * begins after a delay; the check then reschedules itself every 500 ms until stopTracking removes
 * it.
 */
package com.sensetime.admob.imp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sensetime.admob.internal.utils.ViewVisibleHelper;

/**
 * Checks every half second whether a view is at least half on screen and tells the listener each
 * time that changes.
 */
public class VisibilityHelper {
    private final Context context;
    private final View view;
    private final VisibilityListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first check after startTracking, so that first result is always reported,
     * whether true or false.
     */
    private Boolean lastPlayable;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            boolean playable = ViewVisibleHelper.canShow(context, view, 50);
            if (lastPlayable == null || lastPlayable != playable) {
                lastPlayable = playable;
                listener.onPlayable(playable);
            }
            handler.postDelayed(this, 500);
        }
    };

    public VisibilityHelper(Context context, View view, VisibilityListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;
    }

    public void startTracking(long delayMillis) {
        // Cancelling any pending check first keeps a single polling loop even when startTracking
        // is called twice.
        stopTracking();
        lastPlayable = null;
        handler.postDelayed(check, delayMillis);
    }

    public void stopTracking() {
        handler.removeCallbacks(check);
    }

    public interface VisibilityListener {
        void onPlayable(boolean playable);
    }
}
