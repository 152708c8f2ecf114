package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 评论列表
 * <br/>
 * The interface number is not given anywhere in the code; "comment.list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class CommentListApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public CommentListApi() {
        setUrlMethod("comment.list");
    }

    public void loadCommentList(String uid, String infoId, String infoType, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("infoId", infoId);
        paramsMap.put("infoType", infoType);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
