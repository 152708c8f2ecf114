/*
 * Row click handler for the comment list; it opens the reply input for the tapped comment.
 */
package com.belnevex.hudongba.activity.details;

import android.view.View;
import android.widget.AdapterView;

import app.api.service.result.entity.ResultCommentEntity;

/**
 * 点击一条评论：回复这条评论
 */
class CommentItemClickListener implements AdapterView.OnItemClickListener {
    final CommentActivity activity;

    CommentItemClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition lets the list map the position to its own item; rows that are not
        // comments are ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ResultCommentEntity) {
            activity.showReplyInput((ResultCommentEntity) item);
        }
    }
}
