package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Stand-in for the Twitter Kit's settings (outside SDK, not available here). The Builder's
 * logger, twitterAuthConfig and debug set, build() builds.
 */
public class TwitterConfig {

    public static class Builder {

        public Builder(Context context) {
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig();
        }
    }
}
