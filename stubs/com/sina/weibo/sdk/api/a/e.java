package com.sina.weibo.sdk.api.a;

/**
 * Stand-in for the Weibo SDK's share answer under the shortened name some screens use (outside
 * SDK, not available here): b is the error code Weibo sends back.
 */
public class e {

    public int b;
}
