package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter Kit's logger (outside SDK, not available here): made with a log level.
 */
public class DefaultLogger {

    public DefaultLogger(int logLevel) {
    }
}
