/*
 * Declares the four events of a comment-list request: start, one page of results, a network
 * failure carrying only a message, or a server-side error entity.
 */
package app.api.service.callback;

import app.api.service.result.entity.ResultCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

/**
 * 评论列表回调：一页评论、是否还有下一页（"1" 有，"0" 没有）、评论总数与详情页的三个计数标记
 */
public interface CommentListCallback {

    void onStart();

    void onSuccess(List<ResultCommentEntity> comments, String hasMore, String count, String joinFlag,
                   String priseFlag, String commentFlag);

    void onNetworkError(String message);

    void onError(ResultErrorEntity error);
}
