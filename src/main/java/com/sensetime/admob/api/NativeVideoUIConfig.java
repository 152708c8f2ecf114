/*
 * Five independent hide flags for parts of NativeVideoView, each with a getter and a setter.
 * getDefaultConfig returns a fresh object with all five false, so every part shows.
 */
package com.sensetime.admob.api;

/**
 * Which parts of NativeVideoView are hidden. By default all are shown.
 */
public class NativeVideoUIConfig {
    private boolean hideLandingBtnPanel;
    private boolean hideWifiPreload;
    private boolean hideLearnMoreBtnInPlayingState;
    private boolean hidePlayingControlPanel;
    private boolean hideCoverView;

    /**
     * A new object on each call, so changing one caller's config never affects another caller's.
     */
    public static NativeVideoUIConfig getDefaultConfig() {
        return new NativeVideoUIConfig();
    }

    public boolean isHideLandingBtnPanel() {
        return hideLandingBtnPanel;
    }

    /**
     * true hides the landing button panel; false, the starting value, leaves it shown. The other
     * setters follow the same rule for their parts.
     */
    public void setHideLandingBtnPanel(boolean hide) {
        this.hideLandingBtnPanel = hide;
    }

    public boolean isHideWifiPreload() {
        return hideWifiPreload;
    }

    public void setHideWifiPreload(boolean hide) {
        this.hideWifiPreload = hide;
    }

    public boolean isHideLearnMoreBtnInPlayingState() {
        return hideLearnMoreBtnInPlayingState;
    }

    public void setHideLearnMoreBtnInPlayingState(boolean hide) {
        this.hideLearnMoreBtnInPlayingState = hide;
    }

    public boolean isHidePlayingControlPanel() {
        return hidePlayingControlPanel;
    }

    public void setHidePlayingControlPanel(boolean hide) {
        this.hidePlayingControlPanel = hide;
    }

    public boolean isHideCoverView() {
        return hideCoverView;
    }

    public void setHideCoverView(boolean hide) {
        this.hideCoverView = hide;
    }
}
