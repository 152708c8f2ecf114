/*
 * Declares the events of deleting a comment: start, success with the result entity, a network
 * failure message, or an error entity.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultDeleteCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 删除评论回调：成功时返回评论状态与用户状态
 */
public interface DeleteCommentCallback {

    void onStart();

    void onSuccess(ResultDeleteCommentEntity result);

    void onNetworkError(String message);

    void onError(ResultErrorEntity error);
}
