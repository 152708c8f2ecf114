/*
 * Sends a comment or reply to "comment.send" and reports progress through one SendCommentCallback.
 * The request method builds the parameters, calls getSysMap("2"), then posts. The callback is not
 * passed to setCallBackListener; instead the overridden start, data-error and network-error hooks
 * forward to it directly. On success the result becomes a ResultCommentEntity.
 */
package app.api.service;

import app.api.service.callback.SendCommentCallback;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 发表评论或回复（replyUserId、commentId 为空时是直接评论）
 * <br/>
 * The interface number is not given anywhere in the code; "comment.send" names it until the
 * server's number is known. The result object is the new comment, read into ResultCommentEntity by
 * field name.
 */
public class SendCommentService extends ApiRequest<String> {

    /**
     * Serves every hook below; passing a null callback to request keeps whatever was stored
     * before.
     */
    private SendCommentCallback callback;

    public SendCommentService() {
        setUrlMethod("comment.send");
    }

    public void request(String uid, String infoId, String infoType, String content, String replyUserId,
                        String commentId, SendCommentCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        // A new map per call means no fields from an earlier request on this instance are sent
        // again.
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("infoId", infoId);
        paramsMap.put("infoType", infoType);
        paramsMap.put("content", content);
        paramsMap.put("replyUserId", replyUserId);
        paramsMap.put("commentId", commentId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void onBeginConnect() {
        callback.onStart();
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        callback.onError(entity);
    }

    @Override
    public void onNetError(String message) {
        callback.onNetworkError(message);
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // serverTime comes from the envelope, not the result object, so it is set after parsing.
        ResultCommentEntity comment = JSON.parseObject(baseEntity.result, ResultCommentEntity.class);
        comment.serverTime = baseEntity.serverTime;
        callback.onSuccess(comment);
    }
}
