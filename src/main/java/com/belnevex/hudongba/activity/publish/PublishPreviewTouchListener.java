/*
 * Touch listener that hides the comment box when a press starts more than 40 pixels above the
 * comment layout.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.MotionEvent;
import android.view.View;

class PublishPreviewTouchListener implements View.OnTouchListener {
    final PublishPreviewActivity activity;

    PublishPreviewTouchListener(PublishPreviewActivity publishPreviewActivity) {
        activity = publishPreviewActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float touchY = event.getY();
        int[] position = new int[2];
        activity.commentLayout.getLocationInWindow(position);
        // touchY is relative to the touched view, while position[1] is in window coordinates.
        if (event.getAction() == MotionEvent.ACTION_DOWN && position[1] - 40 > touchY) {
            activity.hideCommentBox();
        }
        // Returning true consumes every event, including moves and ups.
        return true;
    }
}
