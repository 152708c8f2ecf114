/*
 * Builds the QQ bundle for a link share with title, summary, image and target link, then submits
 * it with the caller's listener. It differs from ShareNewsTask only by adding the cflag entry.
 * QqShare.shareNewsToQzone posts it to the UI thread.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.belnevex.hudongba.R;
import com.tencent.tauth.IUiListener;

final class ShareNewsQzoneTask implements Runnable {
    final QqShare owner;
    final String     targetUrl;
    final String     title;
    final String     imageUrl;
    final String     summary;
    final Activity   activity;
    final IUiListener listener;

    ShareNewsQzoneTask(QqShare qqShare, String targetUrl, String title, String imageUrl, String summary,
                       Activity activity, IUiListener listener) {
        owner = qqShare;
        this.targetUrl = targetUrl;
        this.title = title;
        this.imageUrl = imageUrl;
        this.summary = summary;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Each value is stored under the key the Tencent SDK reads; null strings go into the
        // bundle as they are.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", targetUrl);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", activity.getString(R.string.app_name_hdb));
        params.putInt("cflag", 1);
        // Uses owner.tencent at run time, so init must have run first.
        owner.tencent.shareToQQ(activity, params, listener);
    }
}
