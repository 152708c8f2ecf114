/*
 * Holds the settings of one native ad request. Builder writes into a single config it creates up
 * front, and build returns that same object.
 */
package com.sensetime.admob.Native;

import com.sensetime.admob.STUserInfo;

/**
 * Settings of a native ad request, made with Builder.
 */
public class NativeADConfig {
    /**
     * One ad per request unless setNum sets another count; the other fields start at null or zero.
     */
    private int num = 1;
    private STUserInfo userInfo;
    private String positionId;
    private double timeout;

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final NativeADConfig config = new NativeADConfig();

        public Builder setNum(int num) {
            config.num = num;
            return this;
        }

        public Builder setUserInfo(STUserInfo userInfo) {
            config.userInfo = userInfo;
            return this;
        }

        public Builder setAdPositionId(String positionId) {
            config.positionId = positionId;
            return this;
        }

        public Builder setTimeout(double seconds) {
            config.timeout = seconds;
            return this;
        }

        /**
         * No copy is made: setter calls after build still change the config already returned, and
         * building twice gives the same object.
         */
        public NativeADConfig build() {
            return config;
        }
    }
}
