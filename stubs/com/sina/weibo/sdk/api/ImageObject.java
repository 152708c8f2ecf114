package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Weibo SDK's image part of a message (outside SDK, not available here). The
 * stand-in sends no message, so the picture isn't kept.
 */
public class ImageObject {

    public void setImageObject(Bitmap bitmap) {
    }
}
