/*
 * Run after a completed share: scrolls the preview web view back to the top, then calls the page's
 * _share._joinSucess script.
 */
package com.belnevex.hudongba.activity.publish;

class ScrollToTopRunnable implements Runnable {
    final PreviewMessageHandler handler;

    ScrollToTopRunnable(PreviewMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.webView.scrollTo(0, 0);

        handler.activity.webView.loadUrl("javascript:_share._joinSucess();");
    }
}
