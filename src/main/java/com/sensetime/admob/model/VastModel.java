package com.sensetime.admob.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A video ad's VAST data: duration, click-through and store urls, and its creatives with their
 * companion pictures.
 */
public class VastModel {
    private long duration;
    private String clickThroughUrl;
    private String storeUrl;
    private boolean impressed;
    private final List<Creative> creatives = new ArrayList<>();

    /** Duration in milliseconds. */
    public long getDuration() {
        return duration;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public List<Creative> getCreatives() {
        return creatives;
    }

    public void setImpressed(boolean impressed) {
        this.impressed = impressed;
    }

    public static class Creative {
        private final List<String> companionUrls = new ArrayList<>();

        public List<String> getCompanionUrls() {
            return companionUrls;
        }
    }
}
