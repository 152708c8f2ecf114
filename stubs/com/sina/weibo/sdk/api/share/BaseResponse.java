package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share answer (outside SDK, not available here): the error code
 * Weibo sends back to the app's IWeiboHandler.Response.
 */
public class BaseResponse {

    /** The intent extra IWeiboShareAPI.handleWeiboResponse reads the error code from. */
    public static final String EXTRA_ERR_CODE = "weibo.errCode";

    public int errCode;
}
