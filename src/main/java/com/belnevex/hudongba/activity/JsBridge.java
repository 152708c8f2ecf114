/*
 * Exposes closeWebView to the page's JavaScript, and it behaves as the back key does.
 */
package com.belnevex.hudongba.activity;

import android.webkit.JavascriptInterface;

/**
 * 声明页供 JS 调用的接口（HudongbaJsBridge）
 */
class JsBridge {
    final StatementActivity activity;

    JsBridge(StatementActivity activity) {
        this.activity = activity;
    }

    /**
     * js 关闭页面 closeWebView()，与按返回键相同
     */
    @JavascriptInterface
    public void closeWebView() {
        // WebView calls JavaScript interface methods on a background thread, so the back handling
        // is posted to the UI thread.
        activity.runOnUiThread(activity::onBackPressed);
    }
}
