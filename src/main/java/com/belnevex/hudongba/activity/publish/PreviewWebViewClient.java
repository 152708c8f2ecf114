/*
 * Keeps every link inside the preview WebView and tracks each load. A start clears the failure
 * flag and shows the loading layout. An error marks the load failed and shows the reload layout.
 * On finish the loading layout is hidden, and loadingFinished is set to true only if no error came
 * in between.
 */
package com.belnevex.hudongba.activity.publish;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 视频预览页的WebViewClient：链接在本页打开；加载中显示loading层，出错显示刷新层
 */
class PreviewWebViewClient extends WebViewClient {
    final VideoPreviewActivity activity;
    /**
     * Reset on each page start, so an error in an earlier load does not mark the next one as
     * failed.
     */
    private boolean loadFailed;

    PreviewWebViewClient(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Loading the URL here and returning true keeps the navigation in this WebView instead of
        // handing it to the system.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadFailed = false;
        activity.loadingFinished = false;
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.reloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // For example, a load that hit onReceivedError finishes with loadingFinished false and the
        // reload layout still visible.
        activity.loadingFinished = !loadFailed;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.reloadLayout.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loadFailed = true;
        activity.reloadLayout.setVisibility(View.VISIBLE);
    }
}
