package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's error (outside SDK, not available here): handed to
 * WeiboAuthListener.onWeiboException when authorization can't be done.
 */
public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
