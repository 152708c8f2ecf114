package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK under its shortened name (outside
 * SDK, not available here): the answer to one-tap login: code 1000 with the login token, or a failure.
 */
public interface g {

    void a(int code, String result);
}
