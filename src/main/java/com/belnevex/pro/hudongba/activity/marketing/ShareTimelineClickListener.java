/*
 * On click, closes the share dialog, captures the scroll view into posterBitmap and shares it
 * through shareHelper. It passes 1 where ShareFriendClickListener passes 0, and a null capture
 * shares nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;

class ShareTimelineClickListener implements View.OnClickListener {
    final H5PosterActivity activity;

    ShareTimelineClickListener(H5PosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.dismissDialog();

        //截屏分享
        activity.posterBitmap = ScreenshotUtil.captureScrollView(this.activity.scrollView);
        if (activity.posterBitmap != null) {
            this.activity.shareHelper.shareImage(this.activity, this.activity.posterBitmap, 1);
        }
    }
}
