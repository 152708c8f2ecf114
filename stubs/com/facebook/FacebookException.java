package com.facebook;

/**
 * Stand-in for the Facebook SDK's error (outside SDK, not available here).
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
