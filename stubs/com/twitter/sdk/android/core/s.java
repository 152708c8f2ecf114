package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter Kit's settings under their shortened name (outside SDK, not available
 * here). The builder a_2 is named as its callers call it: a(logger), a(authConfig), a(debug) set,
 * a() builds.
 */
public class s {

    public static class a_2 {

        public a_2(Context context) {
        }

        public a_2 a(d logger) {
            return this;
        }

        public a_2 a(TwitterAuthConfig authConfig) {
            return this;
        }

        public a_2 a(boolean debug) {
            return this;
        }

        public s a() {
            return new s();
        }
    }
}
