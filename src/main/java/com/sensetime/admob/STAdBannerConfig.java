/*
 * Holds the settings of one banner request. Builder fills a single config created with the
 * builder, and build hands that same object back.
 */
package com.sensetime.admob;

/**
 * Settings of a banner request, made with Builder.
 */
public class STAdBannerConfig {
    private double timeout;
    private boolean closeable;
    private boolean clickable;
    private boolean isLoop;
    /**
     * Defaults used when the builder sets no size or display mode; the remaining fields start at
     * zero, false or null.
     */
    private STAdBannerSize adSize = STAdBannerSize.NORMAL_BANNER;
    private STAdDisplayMode displayMode = STAdDisplayMode.FIT_XY;
    private String adPositionId;
    private STUserInfo userInfo;

    public boolean getIsLoop() {
        return isLoop;
    }

    public static class Builder {
        private final STAdBannerConfig config = new STAdBannerConfig();

        /**
         * The value is stored as given; the parameter name marks it as seconds.
         */
        public Builder setTimeout(double seconds) {
            config.timeout = seconds;
            return this;
        }

        public Builder setCloseable(boolean closeable) {
            config.closeable = closeable;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            config.clickable = clickable;
            return this;
        }

        public Builder setAdSize(STAdBannerSize size) {
            config.adSize = size;
            return this;
        }

        public Builder setDisplayMode(STAdDisplayMode mode) {
            config.displayMode = mode;
            return this;
        }

        public Builder setAdPositionId(String positionId) {
            config.adPositionId = positionId;
            return this;
        }

        public Builder setUserInfo(STUserInfo userInfo) {
            config.userInfo = userInfo;
            return this;
        }

        /**
         * Returns the builder's own object, not a copy, so later setter calls on this builder
         * still change it.
         */
        public STAdBannerConfig build() {
            return config;
        }
    }
}
