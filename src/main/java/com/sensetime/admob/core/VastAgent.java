package com.sensetime.admob.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sensetime.admob.model.VastModel;

/**
 * Play state of one video ad (position, full screen, companion) and its VAST tracking. Tracking
 * events go to the ad server, which is not reached from here: they are recorded nowhere.
 */
public class VastAgent {

    public enum VastEvent {
        CREATE_VIEW, FIRSTQUARTILE, MIDPOINT, THIRDQUARTILE, PAUSE, RESUME, MUTE, UNMUTE, SKIP,
        FULL_SCREEN, EXIT_FULL_SCREEN, CLICK_TRACKING
    }

    private final VastModel model;
    private int position;
    private boolean fullScreen;
    private boolean finished;
    private VastModel.Creative companion;

    public VastAgent(VastModel model) {
        this.model = model;
    }

    /** Reports a VAST error code of the ad; nothing is sent. */
    public static void reportError(VastModel model, int errorCode) {
    }

    public void trackEvent(VastEvent event, int totalLength, long position) {
    }

    public void trackSimpleEvent(VastEvent event) {
    }

    public void initProgress(int totalLength, int position) {
        this.position = position;
        this.finished = false;
    }

    public void updateProgress(int totalLength, int position) {
        this.position = position;
    }

    public void reportComplete(boolean completed, int totalLength, boolean report) {
        finished = completed;
    }

    public boolean isFinished() {
        return finished;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public VastModel.Creative getCompanion() {
        return companion;
    }

    public void setCompanion(VastModel.Creative companion) {
        this.companion = companion;
    }

    /** Opens the ad's click-through url, if it has one. */
    public void openClickThrough(Context context) {
        String url = model == null ? null : model.getClickThroughUrl();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
