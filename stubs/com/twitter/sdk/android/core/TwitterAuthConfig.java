package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter Kit's app credentials (outside SDK, not available here): consumer key
 * and secret.
 */
public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
