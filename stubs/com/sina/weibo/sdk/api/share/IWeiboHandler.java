package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's answer handlers (outside SDK, not available here).
 */
public interface IWeiboHandler {

    interface Response {

        void onResponse(BaseResponse baseResponse);
    }
}
