/*
 * Plays a local video file on a TextureView. It forwards its controls to an Mp4PlayerCallbacks
 * engine, mostly as numeric target states, and surface events reach the engine's side through
 * STMediaPlayerSurfaceListener. setVideoPath reads the video's dimensions, which onMeasure then
 * uses to size the view for the chosen scale type. While attached, the view receives WindowTracker
 * broadcasts. It pauses playback when the screen turns off or is locked, and resumes it later only
 * if that pause came from the screen change.
 */
package com.sensetime.admob.vast.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.sensetime.admob.STAdMob;
import com.sensetime.admob.core.AdUtils;
import com.sensetime.admob.common.WindowTracker;
import com.sensetime.admob.internal.utils.ViewVisibleHelper;

import java.io.File;

public class STMediaPlayerView extends TextureView implements WindowTracker.IntentCallback {

    private int videoWidth;
    private int videoHeight;
    /**
     * Created by initPlayer in every constructor. The methods that use it without a null check
     * rely on that.
     */
    Mp4PlayerCallbacks engine;
    // 1 fits the video inside the view, 2 fills the view with it
    private int scaleType = 1;

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    private VolumeChangeListener volumeListener;

    public interface VolumeChangeListener {

        public void onVolumeChanged();

    }

    public STMediaPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPlayer();
    }

    public STMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public STMediaPlayerView(Context context) {
        super(context);
        initPlayer();
    }

    private void initPlayer() {
        engine = new Mp4PlayerCallbacks(getContext());
        // Field initializers run after super(...) returns and before the constructor body, so
        // surfaceListener is already set when this line runs.
        setSurfaceTextureListener(surfaceListener);
        // Goes through the override below, so on newer target SDKs no background is set at all.
        setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setFocusable(false);
    }

    private SurfaceTextureListener surfaceListener = new STMediaPlayerSurfaceListener(this);

    // target states: 3 playing, 4 paused, 6 stopped
    public void start() {
        engine.setTargetState(3);
    }

    public void pause() {
        engine.setTargetState(4);
    }

    public void stop() {
        engine.setTargetState(6);

    }

    public void setSupportAudio(boolean enable) {
        engine.setSupportAudio(enable);
    }

    public void setAutoPlay(boolean play) {
        if (engine != null) {
            engine.setAutoPlay(play);
        }
    }


    /**
     * Returns false for an empty path, a missing file, or any exception while reading dimensions.
     * In each of those cases the engine never receives the path.
     */
    public boolean setVideoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        boolean isExist = file.exists();
        if (!isExist) {
            return false;
        }
        try {
            videoWidth = AdUtils.getVideoWidth(path);
            videoHeight = AdUtils.getVideoHeight(path);
            // Requests a new layout so that onMeasure runs again with the new video size.
            requestLayout();
            Log.d("STMediaPlayerView", "setVideoPath: videoWidth = " + videoWidth);
            Log.d("STMediaPlayerView", "setVideoPath: videoHeight = " + videoHeight);
            engine.setVideoPath(path);
            return true;
        } catch (Exception e) {
        }
        // Also reached when the engine call throws, in which case videoWidth and videoHeight
        // already hold the new file's values.
        return false;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        engine.setVolume(leftVolume, rightVolume);
    }

    public void setDuration(int duration) {
        if (engine != null) {
            engine.setDuration(duration);
        }
    }

    public void seekTo(int dur) {

        engine.seekTo(dur);
    }

    public int getCurrentPosition() {

        return engine.getCurrentPosition();
    }

    public int getTargetState() {

        return engine.getTargetState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removeCallback and unregister calls in onDetachedFromWindow.
        WindowTracker.register(getContext());
        WindowTracker.addCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Anything thrown here, including by super, is swallowed, so the detach never fails.
        try {
            super.onDetachedFromWindow();
            WindowTracker.removeCallback(this);
            WindowTracker.unregister(getContext());
        } catch (Throwable ex) {
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize uses the video size only for an UNSPECIFIED spec. For AT_MOST and EXACTLY
        // it takes the size from the spec.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);

        // Fit mode shrinks one side to keep the video's aspect ratio. For a 1080x1920 view and a
        // 1920x1080 video, 1920*1920 > 1080*1080, so height = 1080*1080/1920 + 1 = 608, giving
        // 1080x608. With no known video size, the default size is kept.
        if (scaleType == 1) {
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth + 1;
                } else if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight + 1;
                }
            }
        }
        // Fill mode grows one side instead. With the same numbers, width = 1920*1920/1080 + 1 =
        // 3414, giving 3414x1920, which overflows the view. Any scaleType other than 1 or 2 keeps
        // the default size.
        if (scaleType == 2) {
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoWidth * height < width * videoHeight) {
                    height = width * videoHeight / videoWidth + 1;
                } else if (videoWidth * height > width * videoHeight) {
                    width = height * videoWidth / videoHeight + 1;
                }
            }
        }
        Log.d("STMediaPlayerView", "onMeasure: width = " + width);
        Log.d("STMediaPlayerView", "onMeasure: height = " + height);
        setMeasuredDimension(width, height);
    }


    @Override
    public void setBackgroundColor(int color) {
        // For apps targeting API 24 and higher, TextureView rejects background drawables, so the
        // call is dropped there.
        if (getContext().getApplicationInfo().targetSdkVersion <= 23) {
            super.setBackgroundColor(color);
        }
    }

    /**
     * Set only when a screen change paused playback, and cleared when playback resumes. A pause
     * the caller asked for therefore never resumes on its own.
     */
    private boolean resumeWhenVisible = false;

    @Override
    public void onUserPresent(Intent intent) {
        if (engine != null) {
            // Resumes unless stop() was called in the meantime.
            if (engine.getTargetState() != 6
                    && resumeWhenVisible) {
                resumeWhenVisible = false;
                start();
            }
        }
    }

    @Override
    public void onScreenStateChanged(Intent intent) {
        boolean usermOrDark = ViewVisibleHelper
                .isScreenOnAndNotInKeygaurdInputMode(STAdMob.getApplicationContext());
        if (engine != null) {
            // Pauses only while the target state is playing and the helper reports false.
            if (engine.getTargetState() == 3
                    && !usermOrDark) {
                resumeWhenVisible = true;
                pause();
            }
        }
    }

    /**
     * Calls the volume listener on each such broadcast, if one is set.
     */
    @Override
    public void onVolumeBroadcast(Intent intent) {
        if (volumeListener != null) {
            volumeListener.onVolumeChanged();
        }
    }

    @Override
    public void onIntentReceived(Intent intent) {

    }

    public void setOnSystemVolumeChangedListener(VolumeChangeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public void setMp4ErrorListener(MediaPlayer.OnErrorListener errorListener) {
        engine.setErrorListener(errorListener);

    }

    public void setMp4ProgressListener(Mp4PlayerCallbacks.Mp4ProgressListener progressListener) {
        engine.setProgressListener(progressListener);

    }

    public void setMp4StateListener(Mp4PlayerCallbacks.Mp4StateListener stateListener) {
        engine.setStateListener(stateListener);

    }

}
