/*
 * Handler that opens the comment input whenever it receives a message.
 */
package com.belnevex.hudongba.activity.details;

import android.os.Handler;
import android.os.Message;

import app.api.service.result.entity.ResultCommentEntity;

/**
 * 打开评论输入框：消息带一条评论时回复这条评论，否则是直接评论
 */
class CommentHandler extends Handler {
    final CommentActivity activity;

    CommentHandler(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A ResultCommentEntity in msg.obj makes this a reply to that comment; anything else, null
        // included, opens a plain comment.
        activity.showReplyInput(msg.obj instanceof ResultCommentEntity ? (ResultCommentEntity) msg.obj : null);
    }
}
