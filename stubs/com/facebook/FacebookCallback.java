package com.facebook;

/**
 * Stand-in for the Facebook SDK's result callback (outside SDK, not available here).
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
