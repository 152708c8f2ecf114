package com.chuanglan.shanyan_sdk.d;

/**
 * Stand-in for a callback of the Shanyan one-tap phone login SDK under its shortened name (outside
 * SDK, not available here): the state of the agreement check box on the login page.
 */
public interface a_2 {

    void a(int type, int code, String result);
}
