package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link content (outside SDK, not available here). Builder members
 * keep the SDK's own names: setContentUrl(uri) sets the link, build() builds. The stand-in dialog
 * shows nothing, so the link isn't kept.
 */
public class ShareLinkContent extends ShareContent {

    public static class Builder {

        public Builder setContentUrl(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
