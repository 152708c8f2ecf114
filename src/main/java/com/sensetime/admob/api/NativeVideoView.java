/*
 * Shows a cached video ad inside a RelativeLayout, plays it through an STMediaPlayerView and
 * reports VAST tracking events through a VastAgent. bindAdData must run first, since most other
 * methods dereference the uiConfig, videoAd and vastAgent it sets. onVideoCached then gives the
 * file to the player and registers this view for the player's state and progress callbacks.
 * onStateInUiThread and onProgressInUiThread keep the shared fields state, currentPosition and
 * totalLength up to date and send one-shot tracking events. Window visibility starts and stops a
 * VisibilityHelper, whose onPlayable callback starts or stops playback. Clicks are routed to mute,
 * full screen, replay or click-through handling.
 */
package com.sensetime.admob.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensetime.admob.R;
import com.sensetime.admob.model.AdInfo;
import com.sensetime.admob.core.AdUtils;
import com.sensetime.admob.core.VastAgent;
import com.sensetime.admob.model.VastModel;
import com.sensetime.admob.imp.FullScreenVideoActivity;
import com.sensetime.admob.imp.VisibilityHelper;
import com.sensetime.admob.progressbar.CircleProgressBar;
import com.sensetime.admob.utils.NetworkUtils;
import com.sensetime.admob.utils.ThreadHelper;
import com.sensetime.admob.vast.player.Mp4PlayerCallbacks;
import com.sensetime.admob.vast.player.STMediaPlayerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The last player state code is kept in state. In this class 3 counts as playing and 5 runs the
 * completion handling.
 */
public class NativeVideoView extends RelativeLayout implements View.OnClickListener, VisibilityHelper.VisibilityListener,
    Mp4PlayerCallbacks.Mp4StateListener, Mp4PlayerCallbacks.Mp4ProgressListener
{

    static final String logTag = "NativeVideoView";
    /**
     * Used by loadCoverImage as the source for the cover bitmap when the url it is given is not an
     * existing local file.
     */
    String companionUrl;
    STMediaPlayerView playerView;
    ImageView coverImage;
    VastAgent vastAgent;
    VastModel videoAd;
    /**
     * Set when playback reaches state 3 with a nonzero position while the player's target state is
     * not 3. While it is true, pause tracking is suppressed. resumeTask clears it, and so does a
     * state-3 callback at position 0.
     */
    boolean waitingForResume;
    MuteListener muteListener;
    private ViewGroup playingLayer;
    private ProgressBar progressBar;
    private TextView secondsText;
    private ImageButton muteButton;
    private ImageButton fullScreenButton;
    private TextView learnMoreWhenPlayingButton;
    private CircleProgressBar downloadProgressBar;
    private ViewGroup finishedLayer;
    private TextView replayButton;
    private TextView learnMoreButton;
    private String videoPath;
    private TextView sponsoredView;
    private TextView wifiPreloadView;
    private NativeVideoAd.NativeVideoAdListener listener;
    private AdInfo adInfo;
    private CountDownListener countDownListener;

    /**
     * Total length in milliseconds, taken from every progress callback before that callback's
     * position filtering.
     */
    int totalLength;
    /**
     * Last accepted playback position in milliseconds. Replay resets it to 0, and onVideoCached
     * restores it from vastAgent.
     */
    int currentPosition;
    int state;
    private boolean muted;
    private boolean fullScreenEnabled = true;
    private NativeVideoUIConfig uiConfig;
    /**
     * Posted 3000 ms after the controls are shown. Reposting it restarts that delay.
     */
    private Runnable hideControlsTask = new Runnable()
    {
        public void run()
        {
            setControlPanelVisibility(INVISIBLE);
        }
    };
    private VisibilityHelper visibilityHelper;
    /**
     * Posted 100 ms after a resume from a nonzero position. It reads the position back from
     * vastAgent and seeks to it, but only if playback is still in state 3 when it runs.
     * handleReplay removes it so a replay does not jump back to the old position.
     */
    private Runnable resumeTask = new Runnable()
    {
        public void run()
        {
            if (state == 3)
            {
                currentPosition = vastAgent.getPosition();
                vastAgent.trackEvent(VastAgent.VastEvent.RESUME, totalLength, currentPosition);
                Log.d(logTag, "onStateInUiThread: seekTo = " + currentPosition);
                playerView.seekTo(currentPosition);
                waitingForResume = false;
            }
        }
    };
    /**
     * None of these one-shot flags is reset anywhere, including on replay. Each quartile, start,
     * view, click and skip event therefore goes out at most once per view instance.
     */
    private boolean firstQuartileSent = false;
    private boolean midpointSent = false;
    private boolean thirdQuartileSent = false;
    /**
     * Starts true and is cleared the first time the window becomes visible, so onImpression fires
     * once.
     */
    private boolean impressionPending = true;
    private boolean startSent = false;
    private boolean viewTracked;
    private boolean clickTracked;
    /**
     * Whole seconds of video, used for the countdown text and getMaxCountDownValue. It is 0 until
     * bindAdData or onVideoCached fills it.
     */
    private int videoLengthSeconds = 0;
    private boolean skipTracked;

    /**
     * listener may be null, and every use checks for that. The view shows nothing meaningful until
     * bindAdData and onVideoCached have run.
     */
    public NativeVideoView(Context context, NativeVideoAd.NativeVideoAdListener listener)
    {
        super(context);
        this.listener = listener;
        initViews(context);
    }

    /**
     * Formats a count of seconds as minutes and seconds by treating it as an offset from the epoch
     * in UTC. For example, 75 gives "01:15". Only the minute and second fields are shown, so 3725
     * seconds gives "02:05". "00:00" is returned if the caught exception occurs.
     */
    private String formatTime(long seconds)
    {
        String formattedTime = "00:00";
        try
        {
            Date date = new Date();
            date.setTime(seconds * 1000L);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
            // format as a duration, independent of the device time zone
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            formattedTime = simpleDateFormat.format(date);
        }
        catch (NumberFormatException e)
        {
            Log.d(logTag, "getFormattedTime: exception = " + e.getMessage());
        }

        return formattedTime;
    }

    /**
     * The config flag overrides the requested visibility. uiConfig must already be set by
     * bindAdData, because hideControlsTask also calls this method.
     */
    private void setControlPanelVisibility(int visibility)
    {
        if (uiConfig.isHidePlayingControlPanel())
        {
            playingLayer.setVisibility(GONE);
        }
        else
        {
            playingLayer.setVisibility(visibility);
        }
    }

    /**
     * Runs on every accepted progress tick. The event for a band goes to vastAgent once, on the
     * first tick whose ratio lies in that band, e.g. 8000 of 30000 ms gives 0.267, first quartile.
     * Zero or negative length or position sends nothing, which also keeps the division below from
     * dividing by zero.
     */
    private void trackQuartile(int totalLength, int currentPosition)
    {

        if (totalLength > 0 && currentPosition > 0)
        {
            // Checks one band per tick, so only the event for the band the current tick falls in
            // can be sent. A ratio above 1.0 sends nothing.
            float progressRatio = calcProgressRatio(currentPosition, totalLength);
            if (progressRatio >= 0.25f && progressRatio < 0.5f)
            {
                if (!firstQuartileSent)
                {
                    firstQuartileSent = true;
                    vastAgent.trackEvent(VastAgent.VastEvent.FIRSTQUARTILE, totalLength, currentPosition);
                }
            }
            else if (progressRatio >= 0.5f && progressRatio < 0.75f)
            {
                if (!midpointSent)
                {
                    midpointSent = true;
                    vastAgent.trackEvent(VastAgent.VastEvent.MIDPOINT, totalLength, currentPosition);
                }
            }
            else if (progressRatio >= 0.75f && progressRatio <= 1.0f)
            {
                if (!thirdQuartileSent)
                {
                    thirdQuartileSent = true;
                    vastAgent.trackEvent(VastAgent.VastEvent.THIRDQUARTILE, totalLength, currentPosition);
                }
            }
        }
    }

    private void initViews(Context context)
    {

        // intercept on touch event to avoid Container view on touch event
        View videoView = LayoutInflater.from(context).inflate(R.layout.native_video_view, this);
        videoView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        coverImage = findViewById(R.id.brand_vc_mp4_viewer_cover);
        findViewById(R.id.brand_vc_video_ad_root).setOnClickListener(this);
        playerView = findViewById(R.id.brand_vc_mp4_viewer);
        playerView.setOnClickListener(this);
        playerView.setOnSystemVolumeChangedListener(new STMediaPlayerView.VolumeChangeListener()
        {
            @Override
            public void onVolumeChanged()
            {
                // A ratio of zero is treated as mute, anything else as unmute. Both handlers
                // return early when the mute state already matches, so repeated volume callbacks
                // do not re-track events.
                float currentVolume = AdUtils.getCurrentVolume(getContext()) / AdUtils.getMaxVolume(getContext());
                if (currentVolume == 0)
                {
                    handleMute();
                }
                else
                {
                    handleUnMute();
                }

                if (muteListener != null)
                {
                    muteListener.onMuted(currentVolume == 0);
                }
            }
        });
        // Any player error is reported to the ad as code 405. Returning false tells MediaPlayer
        // the error was not handled, so it goes on to call its completion listener.
        playerView.setMp4ErrorListener(new MediaPlayer.OnErrorListener()
        {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1)
            {
                VastAgent.reportError(videoAd, 405);
                return false;
            }
        });
        playingLayer = findViewById(R.id.brand_vc_playing_layer);
        progressBar = findViewById(R.id.brand_vc_progress_bar);
        secondsText = findViewById(R.id.brand_vc_button_seconds);
        muteButton = findViewById(R.id.brand_vc_button_mute_unmute);
        muteButton.setOnClickListener(this);
        fullScreenButton = findViewById(R.id.brand_vc_enter_fullscreen);
        fullScreenButton.setOnClickListener(this);
        learnMoreWhenPlayingButton = findViewById(R.id.brand_vc_button_learn_more_when_playing);
        learnMoreWhenPlayingButton.setOnClickListener(this);

        finishedLayer = findViewById(R.id.brand_vc_play_finished_layer);
        learnMoreButton = findViewById(R.id.brand_vc_button_learn_more);
        learnMoreButton.setOnClickListener(this);
        replayButton = findViewById(R.id.brand_vc_button_replay);
        replayButton.setOnClickListener(this);

        sponsoredView = findViewById(R.id.brand_vc_sponsored_view);
        wifiPreloadView = findViewById(R.id.brand_vc_wifi_preload);
        downloadProgressBar = findViewById(R.id.video_download_progress_bar);
    }

    /**
     * Calls hasLearnMoreUrl, which reads videoAd, so videoAd must be set first. Without a store or
     * click-through URL, both buttons keep their layout text.
     */
    private void setLearnMoreText(String text)
    {
        if (hasLearnMoreUrl())
        {
            learnMoreButton.setText(text);
            learnMoreWhenPlayingButton.setText(text);
        }
    }

    /**
     * Changes only the flag and the icon, never the player volume. bindAdData uses it to show the
     * muted state that onVideoCached applies to the player.
     */
    private void setMuteIcon(boolean mute)
    {
        muted = mute;
        if (muted)
        {
            muteButton.setImageResource(R.drawable.native_video_volume_off);
        }
        else
        {
            muteButton.setImageResource(R.drawable.native_video_volume_on);
        }
    }

    /**
     * The two divisions by 1000 cancel out, so this is position over total as floats. For example,
     * 15000 over 30000 gives 0.5. Float math avoids integer division and overflow.
     */
    private float calcProgressRatio(int currentPositon, int total)
    {

        return (currentPositon * 1.0f / 1000)/ (total * 1.0f / 1000);
    }

    private void updateFullScreenIcon()
    {
        if (vastAgent.isFullScreen())
        {
            // fullscreen
            fullScreenButton.setImageResource(R.drawable.native_video_exit_fullscreen);
        }
        else
        {
            // compact screen
            fullScreenButton.setImageResource(R.drawable.native_video_enter_fullscreen);
        }
    }

    private void setFinishedLayerVisibility(int visibility)
    {
        if (uiConfig.isHideLandingBtnPanel())
        {
            finishedLayer.setVisibility(GONE);
        }
        else
        {
            finishedLayer.setVisibility(visibility);
        }
    }

    /**
     * Decodes on a worker thread and sets the bitmap on the UI thread. A url that is non-empty and
     * names an existing file is decoded directly; otherwise companionUrl is loaded through
     * AdUtils. A null bitmap leaves the cover unchanged, and exceptions on either thread are only
     * logged.
     */
    private void loadCoverImage(final String url)
    {
        ThreadHelper.postOnWorkThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final Bitmap bitmap;
                    if (!TextUtils.isEmpty(url) && new File(url).exists())
                    {
                        bitmap = BitmapFactory.decodeFile(url);
                    }
                    else
                    {
                        bitmap = AdUtils.loadBitmap(companionUrl);
                    }

                    ThreadHelper.postOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                if (bitmap != null)
                                {
                                    coverImage.setImageBitmap(bitmap);
                                }
                            }
                            catch (Throwable e)
                            {
                                Log.d(logTag, "run: exception = " + e.getMessage());
                            }
                        }
                    });
                }
                catch (Throwable e)
                {
                    Log.d(logTag, "run: exception = " + e.getMessage());
                }
            }
        });
    }

    /**
     * Checked only when data is bound. The hint shows when Wi-Fi is not connected and the config
     * does not hide it.
     */
    private void updateWifiPreloadVisibility()
    {
        if (uiConfig.isHideWifiPreload())
        {
            wifiPreloadView.setVisibility(GONE);
        }
        else
        {
            if (!NetworkUtils.isWifiConnected(getContext()))
            {
                wifiPreloadView.setVisibility(VISIBLE);
            }
            else
            {
                wifiPreloadView.setVisibility(GONE);
            }
        }
    }

    private void setLearnMoreVisibility(int visibility)
    {
        if (uiConfig.isHideLearnMoreBtnInPlayingState())
        {
            learnMoreWhenPlayingButton.setVisibility(GONE);
        }
        else
        {
            learnMoreWhenPlayingButton.setVisibility(visibility);
        }
    }

    /**
     * True when either the store URL or the click-through URL is non-empty. The store URL alone
     * may be empty when only a click-through URL exists.
     */
    private boolean hasLearnMoreUrl()
    {
        String storeUrl = videoAd.getStoreUrl();
        String clickThrough = videoAd.getClickThroughUrl();

        return !TextUtils.isEmpty(storeUrl) || !TextUtils.isEmpty(clickThrough);
    }

    /**
     * Does nothing unless playing. Removing the pending hide before reposting means repeated taps
     * keep the controls up until 3 seconds after the last tap.
     */
    private void showControlsTemporarily()
    {
        if (state != 3)
        {
            return;
        }
        setControlPanelVisibility(VISIBLE);
        ThreadHelper.removeFromUiThread(hideControlsTask);
        ThreadHelper.postOnUiThreadDelayed(hideControlsTask, 3000);
    }

    private void startMp4()
    {
        Log.d(logTag, "startMp4: ");
        if (playerView != null)
        {
            playerView.start();
        }

    }

    private void stopMp4()
    {
        Log.d(logTag, "stopMp4: ");
        if (playerView != null)
        {
            playerView.stop();
        }
    }

    private boolean isPlaying()
    {
        return this.state == 3;
    }

    /**
     * Returns false and changes nothing if adInfo, videoAd or videoPath is missing. A null
     * uiConfig falls back to the default config. An existing vastAgent, for example one passed in
     * through setVastAgent, is kept rather than replaced.
     */
    public boolean bindAdData(String videoPath, AdInfo adInfo, VastModel videoAd,
                              NativeVideoUIConfig uiConfig)
    {

        if (adInfo == null || videoAd == null || TextUtils.isEmpty(videoPath))
        {
            return false;
        }

        this.videoPath = videoPath;
        this.adInfo = adInfo;
        this.videoAd = videoAd;
        this.uiConfig = uiConfig == null ? NativeVideoUIConfig.getDefaultConfig() : uiConfig;
        if (vastAgent == null)
        {
            vastAgent = new VastAgent(videoAd);
        }

        // The cast applies before the division, so a duration of 30500 ms becomes 30500 and then
        // 30 seconds.
        videoLengthSeconds = (int) this.videoAd.getDuration() / 1000;
        Log.d(logTag, "bindAdData: video length = " + videoLengthSeconds);
        // init view state
        setMuteIcon(true);
        updateFullScreenIcon();
        setLearnMoreText(adInfo.getActionText());
        setControlPanelVisibility(INVISIBLE);
        setFinishedLayerVisibility(INVISIBLE);
        setLearnMoreVisibility(VISIBLE);
        updateWifiPreloadVisibility();

        return true;
    }

    /**
     * Gathers companion URLs from every creative that has any and returns the first one, or ""
     * when there are none. As a side effect, the first such creative becomes the agent's companion
     * if the agent has none yet.
     */
    public String getCompanionPictureUrl()
    {
        List<String> allModels = new ArrayList<>();

        List<VastModel.Creative> creatives = videoAd.getCreatives();

        if (creatives != null && creatives.size() > 0)
        {
            for (VastModel.Creative creative : creatives)
            {
                if (creative.getCompanionUrls() != null && creative.getCompanionUrls().size() > 0)
                {
                    if (vastAgent.getCompanion() == null)
                    {
                        vastAgent.setCompanion(creative);
                    }
                    allModels.addAll(creative.getCompanionUrls());
                }
            }
        }

        String url = allModels.isEmpty() ? "" : allModels.get(0);
        return url;
    }

    public int getCurrentPosition()
    {
        return currentPosition;
    }

    public int getMaxCountDownValue()
    {
        return videoLengthSeconds;
    }

    public VastAgent getVastAgent()
    {
        return vastAgent;
    }

    public int getVideoTotalTime()
    {
        return totalLength;
    }

    /**
     * Does nothing without a store or click-through URL. The listener gets the store URL, the
     * agent opens the click-through, and the click is tracked only once.
     */
    public void handleClickThrough()
    {
        if (!hasLearnMoreUrl())
        {
            return;
        }

        if (vastAgent != null)
        {
            if (listener != null)
            {
                listener.onLearnMore(videoAd.getStoreUrl());
            }
            vastAgent.openClickThrough(getContext());

            if (!clickTracked)
            {
                clickTracked = true;
                vastAgent.trackEvent(VastAgent.VastEvent.CLICK_TRACKING, totalLength, currentPosition);
            }
        }

    }

    /**
     * The agent is handed to FullScreenVideoActivity through its static setter before the activity
     * starts, so both views share the same agent. FLAG_ACTIVITY_NEW_TASK is required when the
     * context is not an Activity. The full-screen event is tracked with position 0.
     */
    public void handleEnterFullScreen()
    {
        vastAgent.setFullScreen(true);
        vastAgent.trackEvent(VastAgent.VastEvent.FULL_SCREEN, totalLength, 0);
        fullScreenButton.setImageResource(R.drawable.native_video_exit_fullscreen);

        if (listener != null)
        {
            listener.onEnterFullScreen();
        }

        // full screen
        FullScreenVideoActivity.setVastAgent(vastAgent);
        Intent intent = new Intent(getContext(), FullScreenVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * Updates only the agent flag, the icon and the listener. It does not close the full-screen
     * activity.
     */
    public void handleExitFullScreen()
    {
        vastAgent.setFullScreen(false);
        vastAgent.trackEvent(VastAgent.VastEvent.EXIT_FULL_SCREEN, totalLength, 0);
        fullScreenButton.setImageResource(R.drawable.native_video_enter_fullscreen);
        if (listener != null)
        {
            listener.onExitFullScreen();
        }
    }

    /**
     * Returns early when already muted, so the MUTE event is not repeated for the same state.
     */
    public void handleMute()
    {
        if (muted)
        {
            return;
        }

        playerView.setVolume(0.0f, 0.0f);
        muted = true;
        muteButton.setImageResource(R.drawable.native_video_volume_off);

        vastAgent.trackEvent(VastAgent.VastEvent.MUTE, totalLength, currentPosition);
    }

    // handle replay
    public void handleReplay()
    {
        removeCallbacks(resumeTask);
        currentPosition = 0;
        vastAgent.setPosition(0);
        coverImage.setVisibility(INVISIBLE);
        // reset current state
        setFinishedLayerVisibility(INVISIBLE);
        setLearnMoreVisibility(VISIBLE);

        startMp4();

        if (listener != null)
        {
            listener.onReplay();
        }
    }

    public void handleSkip()
    {
        if (listener != null)
        {
            listener.onSkip();
        }
        if (!skipTracked)
        {
            vastAgent.trackEvent(VastAgent.VastEvent.SKIP, totalLength, currentPosition);
            skipTracked = true;
        }

        stopMp4();
    }

    /**
     * Scales player volume by the current share of the maximum system volume.
     */
    public void handleUnMute()
    {
        if (!muted)
        {
            // already unmuted: just apply the current system volume
            float currentVolume = AdUtils.getCurrentVolume(getContext()) / AdUtils.getMaxVolume(getContext());
            playerView.setVolume(currentVolume, currentVolume);
            return;
        }

        // When coming from muted, the view stays muted if the system volume is zero, and no UNMUTE
        // is tracked. For example, with a volume of 0 out of 15 the icon stays on volume off.
        float currentVolume = AdUtils.getCurrentVolume(getContext()) / AdUtils.getMaxVolume(getContext());

        playerView.setVolume(currentVolume, currentVolume);
        muted = !(currentVolume > 0);
        if (!muted)
        {
            muteButton.setImageResource(R.drawable.native_video_volume_on);

            vastAgent.trackEvent(VastAgent.VastEvent.UNMUTE, totalLength, currentPosition);
        }
    }

    /**
     * Mute toggling only works while playing. A tap on the video area shows the controls when full
     * screen is enabled, and otherwise acts as a click-through.
     */
    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if (id == R.id.brand_vc_button_learn_more || id == R.id.brand_vc_button_learn_more_when_playing)
        {
            // learn more or download now
            handleClickThrough();
        }
        else if (id == R.id.brand_vc_button_mute_unmute)
        {
            // mute / unmute
            if (isPlaying())
            {
                if (muted)
                {
                    handleUnMute();
                }
                else
                {
                    handleMute();
                }
            }

        }
        else if (id == R.id.brand_vc_enter_fullscreen)
        {

            if (vastAgent.isFullScreen())
            {
                handleExitFullScreen();
            }
            else
            {
                handleEnterFullScreen();
            }
        }
        else if (id == R.id.brand_vc_button_replay)
        {
            // replay
            handleReplay();
        }
        else if (id == R.id.brand_vc_mp4_viewer || id == R.id.brand_vc_video_ad_root)
        {
            // video layout click
            if (fullScreenEnabled)
            {
                showControlsTemporarily();
            }
            else
            {
                handleClickThrough();
            }
        }
    }

    /**
     * Loads the cover from url if it is an existing file, and otherwise from companionUrl.
     */
    public void onImageCached(String url)
    {
        loadCoverImage(url);
    }

    /**
     * false stops playback. true starts it, unless the finished layer is showing so a completed
     * video is not restarted. onStart reaches the listener only on the first start.
     */
    @Override
    public void onPlayable(boolean debug)
    {
        if (!debug || finishedLayer.getVisibility() == View.VISIBLE)
        {
            stopMp4();
        }
        else
        {
            startMp4();
            if (listener != null && !startSent)
            {
                startSent = true;
                listener.onStart();
            }
        }
    }

    /**
     * The countdown uses the raw position before any filtering. For example, a 30 s video at 12500
     * ms gives 30 - 12 = 18, shown as "00:18/00:30". The cover is hidden once time remains.
     */
    @Override
    public void onProgressInUiThread(int totalLength, int currentPosition)
    {
        Log.d(logTag, "onProgressInUiThread: totalLength = " + totalLength + "; currentPosition = " + currentPosition + "; mCurrentPosition = " + this.currentPosition);

        if (currentPosition != 0)
        {
            int timeLeft = (videoLengthSeconds - currentPosition / 1000);
            if (timeLeft > 0)
            {
                Log.d(logTag, "onProgressInUiThread: timeLeft = " + timeLeft);
                secondsText.setText(String.format("%s/%s", formatTime(timeLeft), formatTime(videoLengthSeconds)));

                if (countDownListener != null)
                {
                    countDownListener.update(timeLeft);
                }
                coverImage.setVisibility(INVISIBLE);
            }
        }
        this.totalLength = totalLength;
        // Once a position has been accepted, earlier positions are dropped, for example 7900 after
        // 8000. This keeps quartile and progress tracking moving forward. Replay zeroes
        // currentPosition first so a restart is accepted.
        if (this.currentPosition != 0 && currentPosition < this.currentPosition)
        {
            return;
        }

        // before the first tracked position, ignore positions beyond 500 ms
        if (this.currentPosition == 0 && currentPosition > 500)
        {
            return;
        }
        this.currentPosition = currentPosition;

        // report current postion to vast agent
        vastAgent.setPosition(currentPosition);
        trackQuartile(this.totalLength, this.currentPosition);
        // The first accepted tick tracks the view and initialises the agent's progress at position
        // 0, once.
        if (!viewTracked)
        {
            viewTracked = true;
            vastAgent.trackEvent(VastAgent.VastEvent.CREATE_VIEW, this.totalLength, 0);
            vastAgent.initProgress(this.totalLength, 0);
        }

        // Progress goes to the agent only while playing or after completion.
        if (this.state == 3
                || this.state == 5)
        {
            vastAgent.updateProgress(totalLength, currentPosition);
        }

        // Guards against a zero length, which would give the progress bar a maximum of 0.
        if (this.totalLength > 0)
        {
            progressBar.setMax(this.totalLength);
            progressBar.setProgress(currentPosition);
        }

    }

    /**
     * this.state is updated only at the end, so the checks below compare the previous state with
     * the new one.
     */
    @Override
    public void onStateInUiThread(int state)
    {
        Log.d(logTag, "onStateInUiThread: new state = " + state);

        if (state == 3)
        {
            // At position 0 it is a fresh start. A nonzero position with target state 3 is a
            // resume that needs a seek. Otherwise pause tracking is held back until the resume
            // completes.
            if (this.currentPosition == 0)
            {
                waitingForResume = false;
            }
            else if (playerView.getTargetState() == 3)
            {
                postDelayed(resumeTask, 100);
            }
            else
            {
                waitingForResume = true;
            }
        }

        // track pause
        if (this.state == 3
                && !waitingForResume
                && (state == 8
                || state == 4
                || state == 7
                || state == 6))
        {
            if (totalLength != currentPosition && currentPosition > 0 && !vastAgent.isFinished())
            {
                vastAgent.trackEvent(VastAgent.VastEvent.PAUSE, totalLength, currentPosition);
            }
        }

        // State 5 reports completion to the agent, tells the listener, swaps the playing controls
        // for the finished layer, and shows the cover unless the config hides it.
        if (state == 5)
        {
            vastAgent.reportComplete(true, totalLength, true);

            if (listener != null)
            {
                listener.onFinished();
            }

            setControlPanelVisibility(INVISIBLE);
            setLearnMoreVisibility(INVISIBLE);
            setFinishedLayerVisibility(VISIBLE);

            if (uiConfig.isHideCoverView())
            {
                coverImage.setVisibility(INVISIBLE);
            }
            else
            {
                coverImage.setVisibility(VISIBLE);
                // A CREATE_VIEW simple event is tracked each time the cover is shown at
                // completion, in addition to the one-shot view tracked on the first progress tick.
                vastAgent.trackSimpleEvent(VastAgent.VastEvent.CREATE_VIEW);
            }

        }
        this.state = state;
    }

    /**
     * Must follow bindAdData, because it reads videoAd and vastAgent. currentPosition is restored
     * from the agent so shared playback resumes where it stopped. Playback starts at volume zero
     * to match the muted icon set at bind time.
     */
    public void onVideoCached(String videoPath)
    {
        downloadProgressBar.setVisibility(INVISIBLE);
        playerView.setVideoPath(videoPath);
        playerView.setSupportAudio(true);
        playerView.setDuration((int) videoAd.getDuration());

        currentPosition = vastAgent.getPosition();
        // start muted
        playerView.setVolume(0.0f, 0.0f);
        playerView.setMp4StateListener(this);
        playerView.setMp4ProgressListener(this);

        // When the ad gives no usable duration, the length is read from the cached file.
        if (videoLengthSeconds <= 0)
        {
            videoLengthSeconds = AdUtils.getVideoDurationSeconds(videoPath);
        }
    }

    /**
     * Progress 100 hides the download bar. onVideoCached hides it again regardless.
     */
    public void onVideoDownloadProgress(int progress)
    {
        Log.d(logTag, "onVideoDownloadProgress: " + progress);
        downloadProgressBar.setProgress(progress);
        if (progress == 100)
        {
            downloadProgressBar.setVisibility(GONE);
        }
    }

    /**
     * The first visible window marks the ad as impressed and notifies the listener once. The
     * VisibilityHelper is created lazily with this view as both target and listener. Any
     * non-visible state stops tracking and playback.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
        Log.d(logTag, "onWindowVisibilityChanged: visibility = " + visibility);

        if (visibility == VISIBLE && impressionPending)
        {
            impressionPending = false;
            if (videoAd != null)
            {
                videoAd.setImpressed(true);
            }

            if (listener != null)
            {
                listener.onImpression();
            }
        }

        if (visibilityHelper == null)
        {
            visibilityHelper = new VisibilityHelper(getContext(), this, this);
        }

        Log.d(logTag, "onWindowVisibilityChanged: ");
        if (visibility == View.VISIBLE)
        {
            visibilityHelper.startTracking(0);
        }
        else
        {
            visibilityHelper.stopTracking();
            stopMp4();
        }

    }

    public void registerProgressListener(CountDownListener listener)
    {
        this.countDownListener = listener;
    }

    /**
     * Forwards the arguments to the agent unchanged.
     */
    public void reportEvent(VastAgent.VastEvent event, int position, long timeMillis)
    {
        vastAgent.trackEvent(event, position, timeMillis);
    }

    public void setFullScreenEnabled(boolean fullScreenEnabled)
    {
        this.fullScreenEnabled = fullScreenEnabled;
    }

    public void setMuteListener(MuteListener muteListener)
    {
        this.muteListener = muteListener;
    }

    /**
     * To share an agent, call this before bindAdData; bindAdData keeps any agent already set.
     */
    public void setVastAgent(VastAgent vastAgent)
    {
        this.vastAgent = vastAgent;
    }

    /**
     * onMuted(true) is sent when the system volume reaches zero, and false otherwise.
     */
    public interface MuteListener
    {
        void onMuted(boolean muted);
    }

    /**
     * update receives the whole seconds left, sent only while that value is above zero.
     */
    public interface CountDownListener
    {
        void update(int count);
    }
}
