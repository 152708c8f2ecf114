package com.sensetime.admob.core;

/**
 * An ad size: width, height and its key ("WxH").
 */
public class AdSizeBase {
    private final int width;
    private final int height;
    private final String key;

    public AdSizeBase(int width, int height, String key) {
        this.width = width;
        this.height = height;
        this.key = key;
    }
}
