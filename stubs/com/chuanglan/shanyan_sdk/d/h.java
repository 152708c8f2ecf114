package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK under its shortened name (outside
 * SDK, not available here): the answer to opening the login page: code 1000 when it opened.
 */
public interface h {

    void a(int code, String result);
}
