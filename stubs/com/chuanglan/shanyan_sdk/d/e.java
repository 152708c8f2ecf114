package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK under its shortened name (outside
 * SDK, not available here): the answer to setting the SDK up.
 */
public interface e {

    void a(int code, String result);
}
