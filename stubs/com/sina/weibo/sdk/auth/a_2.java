package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's access token under the shortened name some screens use (outside
 * SDK, not available here). No Weibo session can be had here, so a() (is the session valid)
 * answers false.
 */
public class a_2 {

    public boolean a() {
        return false;
    }
}
