package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Facebook SDK's photo (outside SDK, not available here). Builder members are
 * named as their callers call them: a(bitmap) sets the picture, c() builds. The stand-in dialog
 * shows nothing, so the picture isn't kept.
 */
public class SharePhoto {

    public static class Builder {

        public Builder a(Bitmap bitmap) {
            return this;
        }

        public SharePhoto c() {
            return new SharePhoto();
        }
    }
}
