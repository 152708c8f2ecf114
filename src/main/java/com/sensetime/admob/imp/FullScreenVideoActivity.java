package com.sensetime.admob.imp;

import android.app.Activity;

import com.sensetime.admob.core.VastAgent;

/**
 * Full-screen screen of a video ad; it shows the ad whose agent was handed over before it opens.
 * No ad is ever loaded here, so nothing opens it.
 */
public class FullScreenVideoActivity extends Activity {
    private static VastAgent vastAgent;

    public static void setVastAgent(VastAgent agent) {
        vastAgent = agent;
    }
}
