package com.belnevex.hudongba.activity.details;

import android.webkit.JavascriptInterface;

import com.belnevex.hudongba.activity.auth.H5FaceVerifyActivity;

/**
 * 供 JS 调用的接口
 */
public class HDBJSBridge {

    private H5FaceVerifyActivity mContext;

    public HDBJSBridge(H5FaceVerifyActivity activity) {
        mContext = activity;
    }

    /**
     * js 关闭webView closeWebView()
     */
    @JavascriptInterface
    public void closeWebView() {
        // Closing from the page goes through the activity's back handling, the same way as a back
        // press; it is called on the bridge's thread, so it is posted to the UI thread.
        mContext.runOnUiThread(mContext::onBackPressed);
    }
}
