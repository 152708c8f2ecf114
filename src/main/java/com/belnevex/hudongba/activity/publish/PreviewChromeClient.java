/*
 * Hides the loading layout once WebView progress reaches 100. It never shows the layout again;
 * PreviewWebViewClient.onPageStarted does that on the next load.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 视频预览页的WebChromeClient：进度到100时收起loading层
 */
class PreviewChromeClient extends WebChromeClient {
    final VideoPreviewActivity activity;

    PreviewChromeClient(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Using >= rather than == also catches any reported value above 100.
        if (newProgress >= 100) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
