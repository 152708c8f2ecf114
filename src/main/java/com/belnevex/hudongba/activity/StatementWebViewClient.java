/*
 * Web client for the statement page that keeps two overlays in step with loading. The loading
 * layer shows from page start to page finish, and the reload layer shows when an error arrived in
 * between. The loadFailed flag carries that error from onReceivedError to onPageFinished.
 */
package com.belnevex.hudongba.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 声明页的WebViewClient：电话链接交给拨号界面，其余在本页打开；加载中显示等待层，出错显示重试层
 */
class StatementWebViewClient extends WebViewClient {
    final StatementActivity activity;
    private boolean loadFailed;

    StatementWebViewClient(StatementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links go to the activity's dial method. Every other URL is loaded in this same
        // WebView, and returning true stops the WebView's default handling.
        if (url != null && url.startsWith("tel:")) {
            activity.dialPhone(url);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Cleared at each start so an error from an earlier load does not bring the reload layer
        // back.
        loadFailed = false;
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.reloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.reloadLayout.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadFailed = true;
        activity.reloadLayout.setVisibility(View.VISIBLE);
    }
}
