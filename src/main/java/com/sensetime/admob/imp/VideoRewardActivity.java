/*
 * Shows a VideoRewardActivity's ad, a VideoRewardAd, full screen. start stores the ad statically
 * and launches the activity, and onCreate takes that ad's video view as its content, or finishes
 * at once without one. start must come first, and the last ad passed to start is the one shown.
 */
package com.sensetime.admob.imp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.admob.api.VideoRewardAd;

/**
 * Shows the video view of a loaded VideoRewardAd full screen. No ad is ever loaded here, so
 * nothing opens it.
 */
public class VideoRewardActivity extends Activity {
    private static VideoRewardAd pendingAd;

    public static void start(Context context, VideoRewardAd ad) {
        pendingAd = ad;
        Intent intent = new Intent(context, VideoRewardActivity.class);
        // Starting from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View videoView = pendingAd == null ? null : pendingAd.getVideoView();
        if (videoView == null) {
            finish();
            return;
        }
        // The view is removed from any current parent first, since setContentView cannot take a
        // view that already has one.
        if (videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        setContentView(videoView);
    }
}
