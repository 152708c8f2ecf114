package com.sensetime.admob.model;

import com.sensetime.admob.STAdData;

/**
 * An ad server response: request and placement ids, ad type, and the ads.
 */
public class AdResponse {
    public String requestId;
    public String positionId;
    public AdType adMode;
    public STAdData[] ads;

    public enum AdType {
        NATIVEAD(1), NATIVE_VIDEO(2), VIDEO_SPLASH(3), VIDEO_INSERT(4), VIDEO_REWARD(5);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** The type with the given value, or null for an unknown value. */
    public static AdType toAdMode(int value) {
        for (AdType type : AdType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
