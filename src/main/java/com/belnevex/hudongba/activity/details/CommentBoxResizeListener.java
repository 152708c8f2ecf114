/*
 * Closes the empty comment box when the layout grows taller, which is how the soft keyboard hiding
 * shows up.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;

import com.belnevex.hudongba.view.ResizeLayout;

/**
 * 评论框随键盘改变高度：键盘收起（高度变大）时一并收起输入框
 */
class CommentBoxResizeListener implements ResizeLayout.OnResizeListener {
    final CommentActivity activity;

    CommentBoxResizeListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // oldh > 0 skips the first layout pass, and any typed text keeps the box open. Posting
        // runs the hide after the resize pass finishes.
        if (oldh > 0 && h > oldh && activity.editCommentContent.getText().toString().trim().length() == 0) {
            activity.editCommentContent.post(() -> activity.hideReplyInput());
        }
    }
}
