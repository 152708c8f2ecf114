package com.sina.weibo.sdk.api.a;

import android.content.Intent;

import com.sina.weibo.sdk.api.share.BaseResponse;

/**
 * Stand-in for the Weibo SDK's share interface under the shortened name some screens use (sharing
 * service, outside SDK, not available here); q makes it. Members are named as their callers call
 * them. The Weibo app can't be reached, so the environment check and registration answer false;
 * an intent carrying BaseResponse.EXTRA_ERR_CODE reaches the handler, as with WeiboShareSDK.
 */
public class i {

    /** Hands a Weibo answer carried by the intent to the handler; false when it carries none. */
    public boolean a(Intent intent, h handler) {
        if (intent == null || handler == null || !intent.hasExtra(BaseResponse.EXTRA_ERR_CODE)) {
            return false;
        }
        e response = new e();
        response.b = intent.getIntExtra(BaseResponse.EXTRA_ERR_CODE, 0);
        handler.a(response);
        return true;
    }

    /** Checks that the Weibo app can take a share. */
    public boolean a(boolean showDownloadPrompt) {
        return false;
    }

    /** Registers the app with the Weibo app. */
    public boolean a() {
        return false;
    }
}
