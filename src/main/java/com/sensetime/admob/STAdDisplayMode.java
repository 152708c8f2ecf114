package com.sensetime.admob;

/**
 * How an ad picture fills its view.
 */
public enum STAdDisplayMode {
    FIT_XY
}
