package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link content (outside SDK, not available here). Builder members
 * are named as their callers call them: a(uri) sets the link, a() builds. The stand-in dialog
 * shows nothing, so the link isn't kept.
 */
public class ShareLinkContent extends ShareContent {

    public static class Builder {

        public Builder a(Uri contentUrl) {
            return this;
        }

        public ShareLinkContent a() {
            return new ShareLinkContent();
        }
    }
}
