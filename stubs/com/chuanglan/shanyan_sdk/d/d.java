package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK under its shortened name (outside
 * SDK, not available here): the answer to fetching the phone's number ahead of login.
 */
public interface d {

    void a(int code, String result);
}
