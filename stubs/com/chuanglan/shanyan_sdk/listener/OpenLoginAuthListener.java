package com.chuanglan.shanyan_sdk.listener;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK (outside SDK, not available here):
 * the answer to opening the login page: code 1000 when it opened.
 */
public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
