package com.iflytek.voiceads.config;

/**
 * Stand-in for the iFLYTEK ad SDK (outside SDK, not available here): only the members the code
 * calls. Why a request got no ad.
 */
public class AdError {

    /** Error code the stand-in answers every request with: no ad to show. */
    public static final int NO_AD = 70200;

    private final int errorCode;
    private final String errorDescription;

    public AdError(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
