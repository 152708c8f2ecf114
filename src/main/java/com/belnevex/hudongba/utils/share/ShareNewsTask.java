/*
 * Builds the QQ bundle for a link share carrying target link, title, summary, image link and app
 * name. It submits this to QQ with the caller's listener, and QqShare.shareNews posts it to the
 * activity's UI thread.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.belnevex.hudongba.R;
import com.tencent.tauth.IUiListener;

final class ShareNewsTask implements Runnable {
    final QqShare owner;
    final String targetUrl;
    final String title;
    final String imageUrl;
    final String summary;
    final Activity activity;
    final IUiListener listener;

    ShareNewsTask(QqShare qqShare, String targetUrl, String title, String imageUrl, String summary,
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
        // Same keys as ShareNewsQzoneTask but without cflag; the content argument from QqShare
        // arrives here as summary.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", targetUrl);
        params.putString("title", title);
        params.putString("imageUrl", imageUrl);
        params.putString("summary", summary);
        params.putString("appName", activity.getString(R.string.app_name_hdb));
        // owner.tencent must already be set by QqShare.init, or this call throws.
        owner.tencent.shareToQQ(activity, params, listener);
    }
}
