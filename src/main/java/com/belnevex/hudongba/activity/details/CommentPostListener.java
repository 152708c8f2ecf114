/*
 * Handles the outcome of posting a comment or a reply; every outcome except the start dismisses
 * the loading dialog.
 */
package com.belnevex.hudongba.activity.details;

import app.api.service.callback.TextSaveCallback;
import app.api.service.result.entity.ResultCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;

/**
 * 评论或回复已发出：新评论放到列表最前，清空输入框。SendDiscussService 的回调：onComplete 表示开始，
 * 结果原文在 onNetError 里到达，网络错误在 onTextChanged 里到达（与 WebDetailsActivity 的 ReviewCallback 相同）。
 */
class CommentPostListener implements TextSaveCallback {
    final CommentActivity activity;
    final String replyUserId;

    CommentPostListener(CommentActivity activity, String replyUserId) {
        this.activity = activity;
        this.replyUserId = replyUserId;
    }

    @Override
    public void onComplete() {
        activity.showLoadingDialog(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNetError(String result) {
        activity.dismissLoadingDialog();
        // A null result parses to null, so the list stays unchanged but the input is still
        // cleared.
        ResultCommentEntity comment = JSON.parseObject(result, ResultCommentEntity.class);
        if (comment != null) {
            activity.commentEntities.add(0, comment);
            activity.adapter.notifyDataSetChanged();
        }
        activity.editCommentContent.setText("");
        // Reset after success so the next send starts without the previous tag.
        activity.editCommentContent.setTag(null);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        activity.showToast(error.errorContext, 0);
    }

    @Override
    public void onTextChanged(String message) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.check_network, 0);
    }
}
