package app.api.service;

import app.api.service.callback.DeleteCommentCallback;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultDeleteCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 删除评论
 * <br/>
 * The interface number is not given anywhere in the code; "comment.delete" names it until the
 * server's number is known. The state, user state and server time come from the response envelope.
 */
public class DeleteCommentService extends ApiRequest<String> {

    private DeleteCommentCallback callback;

    public DeleteCommentService() {
        setUrlMethod("comment.delete");
    }

    public void request(String uid, String commentId, DeleteCommentCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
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
        ResultDeleteCommentEntity result = new ResultDeleteCommentEntity();
        result.state = String.valueOf(baseEntity.state);
        result.userState = baseEntity.userState;
        result.serverTime = baseEntity.serverTime;
        callback.onSuccess(result);
    }
}
