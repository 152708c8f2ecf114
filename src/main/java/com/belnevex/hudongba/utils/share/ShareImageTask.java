/*
 * Builds the QQ bundle for sharing one local image file and submits it with the caller's listener;
 * QqShare.shareImage runs it on a background thread.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.belnevex.hudongba.R;
import com.tencent.tauth.IUiListener;

final class ShareImageTask implements Runnable {

    final QqShare owner;
    final String imageLocalUrl;
    final Activity activity;
    final IUiListener listener;

    ShareImageTask(QqShare qqShare, String imageLocalUrl, Activity activity, IUiListener listener) {
        owner = qqShare;
        this.imageLocalUrl = imageLocalUrl;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putString("appName", activity.getString(R.string.app_name_hdb));
        // Reads tencent from the owner at run time, so QqShare.init must already have been called.
        owner.tencent.shareToQQ(activity, params, listener);
    }
}
