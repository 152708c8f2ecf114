package com.sensetime.admob;

/**
 * One ad request: placement, ad type, and whether the ad is only preloaded or cached.
 */
public class AdRequest {
    private String positionId;
    private int adType;
    private boolean preload;
    private boolean needCache;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }
}
