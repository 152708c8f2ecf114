package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter Kit's logger under its shortened name (outside SDK, not available
 * here): made with a log level.
 */
public class d {

    public d(int logLevel) {
    }
}
