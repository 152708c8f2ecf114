/*
 * Touch handler for the mask around the comment box; it closes the reply input when the finger
 * lifts.
 */
package com.belnevex.hudongba.activity.details;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击评论框外的遮罩区域：收起输入框和键盘
 */
class CommentBoxTouchListener implements View.OnTouchListener {
    final CommentActivity activity;

    CommentBoxTouchListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.hideReplyInput();
        }
        // Returning true consumes every event, so touches never reach the views under the mask.
        return true;
    }
}
