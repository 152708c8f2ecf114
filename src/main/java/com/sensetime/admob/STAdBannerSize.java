/*
 * Banner sizes as AdSizeBase values, each with width, height and a "WxH" key. Three presets share
 * a width of 320 and have heights of 50, 250 and 480.
 */
package com.sensetime.admob;

import com.sensetime.admob.core.AdSizeBase;

public class STAdBannerSize extends AdSizeBase {

    public STAdBannerSize(int w, int h, String key) {
        super(w, h, key);
    }

    public static final STAdBannerSize NORMAL_BANNER =  new STAdBannerSize(320, 50, "320x50");

    public static final STAdBannerSize LARGE_BANNER =  new STAdBannerSize(320, 250, "320x250");

    public static final STAdBannerSize LARGE_BIG = new STAdBannerSize(320, 480, "320x480");
}
