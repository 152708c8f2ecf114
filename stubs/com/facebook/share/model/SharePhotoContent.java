package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's photo content (outside SDK, not available here). Builder members
 * are named as their callers call them: a(photo) adds a photo, a() builds. The stand-in dialog
 * shows nothing, so the photos aren't kept.
 */
public class SharePhotoContent extends ShareContent {

    public static class Builder {

        public Builder a(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent a() {
            return new SharePhotoContent();
        }
    }
}
