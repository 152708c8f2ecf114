package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

/**
 * Stand-in for the Twitter Kit's tweet composer (sharing service, outside SDK, not available
 * here). The Builder's text(text), url(url) and image(image) fill the tweet, show() shows the
 * composer. Twitter can't be reached, so show() shows nothing.
 */
public class TweetComposer {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder text(String text) {
            return this;
        }

        public Builder url(URL url) {
            return this;
        }

        public Builder image(Uri image) {
            return this;
        }

        public void show() {
        }
    }
}
