package app.api.service;

import app.api.service.callback.CommentListCallback;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultCommentEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "comment.page" names it until the
 * server's number is known. The code names no response keys either: the comments are read from
 * "list" into ResultCommentEntity by field name, and the flags under the names the callback gives
 * them (hasMore, count, joinFlag, priseFlag, commentFlag).
 */
public class CommentListService extends ApiRequest<String> {

    private CommentListCallback callback;

    public CommentListService() {
        setUrlMethod("comment.page");
    }

    public void request(String uid, String infoId, String infoType, String pageNum, String pageSize,
                        CommentListCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("infoId", infoId);
        paramsMap.put("infoType", infoType);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", pageSize);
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
        JSONObject json = new JSONObject(baseEntity.result);
        List<ResultCommentEntity> comments = new ArrayList<>();
        if (json.has("list")) {
            comments = JSON.parseArray(json.getString("list"), ResultCommentEntity.class);
        }
        for (ResultCommentEntity comment : comments) {
            comment.serverTime = baseEntity.serverTime;
        }
        callback.onSuccess(comments, getString(json, "hasMore"), getString(json, "count"),
                getString(json, "joinFlag"), getString(json, "priseFlag"), getString(json, "commentFlag"));
    }
}
