package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.net.Uri;

import java.net.URL;

/**
 * Stand-in for the Twitter Kit's tweet composer under its shortened name (sharing service, outside
 * SDK, not available here). The builder a_2 is named as its callers call it: a(text), a(url),
 * a(image) fill the tweet, d() shows the composer. Twitter can't be reached, so d() shows nothing.
 */
public class n {

    public static class a_2 {

        public a_2(Context context) {
        }

        public a_2 a(String text) {
            return this;
        }

        public a_2 a(URL url) {
            return this;
        }

        public a_2 a(Uri image) {
            return this;
        }

        public void d() {
        }
    }
}
