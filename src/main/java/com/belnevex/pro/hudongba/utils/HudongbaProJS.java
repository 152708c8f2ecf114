package com.belnevex.pro.hudongba.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

/**
 * The bridge the marketing web pages call (WebViewActivity adds it to its WebView). Each call
 * hands the page's request type ("sort", "text", "quick", "map", "textBox", "img", ...) and its
 * data string to the activity's handler as a message whose Bundle holds "type" and "data";
 * WebViewActivity.handleJsMessage does the work on the main thread.
 */
@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class HudongbaProJS {

    private final Context context;
    private final Handler handler;

    public HudongbaProJS(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @JavascriptInterface
    public void sendData(String type, String data) {
        if (handler == null || type == null) {
            return;
        }
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("data", data == null ? "" : data);
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
