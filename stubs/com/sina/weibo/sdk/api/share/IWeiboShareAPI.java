package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's share interface (outside SDK, not available here); WeiboShareSDK
 * makes it.
 */
public interface IWeiboShareAPI {

    /** Checks that the Weibo app can take a share. */
    boolean checkEnvironment(boolean showDownloadDialog);

    boolean registerApp();

    /** Hands a Weibo answer carried by the intent to the handler; false when it carries none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    /** Sends the message to the Weibo app; false when it can't be reached. */
    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);
}
