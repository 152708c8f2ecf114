package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK (outside SDK, not available here):
 * the answer to one-tap login: code 1000 with the login token, or a failure.
 */
public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
