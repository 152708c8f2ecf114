/*
 * Watches the ResizeLayout and posts message 40028 to the activity's handler when the second
 * resize argument is smaller than the fourth.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.view.ResizeLayout;

class PublishPreviewResizeListener implements ResizeLayout.OnResizeListener {
    final PublishPreviewActivity activity;

    PublishPreviewResizeListener(PublishPreviewActivity publishPreviewActivity) {
        activity = publishPreviewActivity;
    }

    @Override
    public void onResize(int h1, int h2, int h3, int h4) {
        if (h2 < h4) {
            activity.handler.sendEmptyMessage(40028);
        }
    }
}
