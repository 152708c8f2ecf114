/*
 * Holds the settings of one splash request. Builder fills a single config created with the
 * builder, and build returns that same object.
 */
package com.sensetime.admob;

/**
 * Settings of a splash request, made with Builder.
 */
public class STAdSpreadConfig {
    private double showTime;
    private double timeout;
    private boolean skippable;
    private boolean clickable;
    private boolean enableAdIndicator;
    /**
     * Pictures fill the view with FIT_XY unless setDisplayMode picks another mode; every other
     * field starts at zero, false or null.
     */
    private STAdDisplayMode displayMode = STAdDisplayMode.FIT_XY;
    private String adPositionId;

    public static class Builder {
        private final STAdSpreadConfig config = new STAdSpreadConfig();

        /**
         * showTime and timeout are both stored as given, in the seconds their parameter names
         * state.
         */
        public Builder setShowTime(double seconds) {
            config.showTime = seconds;
            return this;
        }

        public Builder setTimeout(double seconds) {
            config.timeout = seconds;
            return this;
        }

        public Builder setSkippable(boolean skippable) {
            config.skippable = skippable;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            config.clickable = clickable;
            return this;
        }

        public Builder setAdPositionId(String positionId) {
            config.adPositionId = positionId;
            return this;
        }

        public Builder setDisplayMode(STAdDisplayMode mode) {
            config.displayMode = mode;
            return this;
        }

        public Builder setEnableAdIndicator(boolean enable) {
            config.enableAdIndicator = enable;
            return this;
        }

        /**
         * Returns the builder's own object rather than a copy, so setters called afterwards still
         * change it and a second build gives the same instance.
         */
        public STAdSpreadConfig build() {
            return config;
        }
    }
}
