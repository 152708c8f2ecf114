package com.sensetime.admob.core;

import com.sensetime.admob.model.AdResponse;

/**
 * Reports ad impressions and clicks to the ad server. The server is not reached from here:
 * nothing is recorded or sent.
 */
public class AdReporter {
    private static final AdReporter INSTANCE = new AdReporter();

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    public void reportShow(AdResponse response, boolean cached) {
    }

    public void reportClick(AdResponse response, int downX, int downY, int upX, int upY, boolean cached) {
    }
}
