/*
 * Declares the events of posting a comment: start, success with the new comment, a network failure
 * message, or an error entity.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 发表评论回调：成功时返回新发表的评论
 */
public interface SendCommentCallback {

    void onStart();

    void onSuccess(ResultCommentEntity comment);

    void onNetworkError(String message);

    void onError(ResultErrorEntity error);
}
