package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Facebook SDK's photo (outside SDK, not available here). Builder members keep
 * the SDK's own names: setBitmap(bitmap) sets the picture, build() builds. The stand-in dialog
 * shows nothing, so the picture isn't kept.
 */
public class SharePhoto {

    public static class Builder {

        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
