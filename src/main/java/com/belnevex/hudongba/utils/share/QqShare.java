/*
 * Wraps a Tencent instance for QQ and hands each share request to a Runnable task that builds the
 * request bundle. init must run before any share method, because every task reads the tencent
 * field when it runs. News shares are posted to the activity's UI thread, while image shares start
 * a new background thread on each call.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqShare {
    /**
     * Set by init and read by the tasks when they run, not captured when they are created.
     */
    Tencent tencent;

    public Tencent init(Context context) {
        String appId = "YOUR_QQ_APP_ID";
        tencent = Tencent.createInstance(appId, context);
        return tencent;
    }

    public void shareNews(final Activity activity, final String title, final String content, final String targetUrl, final String imageUrl, final IUiListener iUiListener) {
        // runOnUiThread runs the task at once when called on the UI thread; otherwise it queues
        // the task.
        activity.runOnUiThread(new ShareNewsTask(this, targetUrl, title, imageUrl, content, activity, iUiListener));
    }

    public void shareNewsToQzone(final Activity activity, final String title, final String content, final String targetUrl, final String imageUrl, final IUiListener iUiListener) {
        activity.runOnUiThread(new ShareNewsQzoneTask(this, targetUrl, title, imageUrl, content, activity, iUiListener));
    }

    public void shareImage(final Activity activity, final String imageLocalUrl, final IUiListener iUiListener) {
        // A new thread per call, so shareToQQ is then called off the UI thread.
        Thread thread = new Thread(new ShareImageTask(this, imageLocalUrl, activity, iUiListener));
        thread.start();
    }

    public void shareImageToQzone(final Activity activity, final String imageLocalUrl, final IUiListener iUiListener) {
        Thread thread = new Thread(new ShareImageQzoneTask(this, imageLocalUrl, activity, iUiListener));
        thread.start();
    }
}
