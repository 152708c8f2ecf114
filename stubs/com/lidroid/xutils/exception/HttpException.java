// Stand-in for xUtils' HTTP failure; see the class comment.
package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HTTP failure (no registry serves xUtils): the error a RequestCallBack's
 * onFailure receives.
 */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
