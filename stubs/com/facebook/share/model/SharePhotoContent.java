package com.facebook.share.model;

/**
 * Stand-in for the Facebook SDK's photo content (outside SDK, not available here). Builder members
 * keep the SDK's own names: addPhoto(photo) adds a photo, build() builds. The stand-in dialog
 * shows nothing, so the photos aren't kept.
 */
public class SharePhotoContent extends ShareContent {

    public static class Builder {

        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
