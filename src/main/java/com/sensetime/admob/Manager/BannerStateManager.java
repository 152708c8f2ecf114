/*
 * Runs a single repeating banner refresh on a caller's Handler. startLoop cancels any earlier loop
 * before posting a new one, and stopLoop removes it. The static running flag tracks whether a loop
 * is posted.
 */
package com.sensetime.admob.Manager;

import android.os.Handler;

import com.sensetime.admob.STAdBannerView;

/**
 * Keeps at most one banner refresh loop running. A loop re-requests the banner's ad every
 * period; running tells whether one is on.
 */
public class BannerStateManager {
    private static final long PERIOD_MILLIS = 30000L;
    private static final BannerStateManager INSTANCE = new BannerStateManager();

    /**
     * Static, set by startLoop and cleared by stopLoop; canStartLoop reads it.
     */
    public static boolean running;

    private Handler handler;
    private Runnable loop;

    public static BannerStateManager getInstance() {
        return INSTANCE;
    }

    public boolean canStartLoop() {
        return !running;
    }

    public void startLoop(final STAdBannerView view, final Handler handler) {
        // Stopping first removes the earlier runnable from its handler, so a second start never
        // leaves two loops posted.
        stopLoop();
        running = true;
        this.handler = handler;
        this.loop = new Runnable() {
            @Override
            public void run() {
                view.request(view.getContext(), view.getBannerConfig(), view.getAdListener());
                // Re-posting itself after each request repeats it every 30 seconds; the first
                // request comes only after one full period, not at start.
                handler.postDelayed(this, PERIOD_MILLIS);
            }
        };
        handler.postDelayed(loop, PERIOD_MILLIS);
    }

    public void stopLoop() {
        if (handler != null && loop != null) {
            handler.removeCallbacks(loop);
        }
        loop = null;
        running = false;
    }
}
