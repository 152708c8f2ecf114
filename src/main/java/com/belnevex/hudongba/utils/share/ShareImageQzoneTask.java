/*
 * Builds the QQ bundle for sharing one local image and submits it with the caller's listener. It
 * matches ShareImageTask except for the extra cflag entry.
 */
package com.belnevex.hudongba.utils.share;

import android.app.Activity;
import android.os.Bundle;

import com.belnevex.hudongba.R;
import com.tencent.tauth.IUiListener;

final class ShareImageQzoneTask implements Runnable {
    final QqShare owner;
    final String imageLocalUrl;
    final Activity activity;
    final IUiListener listener;

    ShareImageQzoneTask(QqShare qqShare, String imageLocalUrl, Activity activity, IUiListener listener) {
        owner = qqShare;
        this.imageLocalUrl = imageLocalUrl;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Keys are those the Tencent SDK reads; the app name is taken from the activity's
        // resources when the task runs.
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putString("appName", activity.getString(R.string.app_name_hdb));
        params.putInt("cflag", 1);
        owner.tencent.shareToQQ(activity, params, listener);
    }
}
