package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's answer handler under the shortened name some screens use (outside
 * SDK, not available here).
 */
public interface h {

    void a(e response);
}
