package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 潜在客户：访客列表（分页、搜索）
 * <br/>
 * The interface number is not given anywhere in the code; "visitor.list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class VisitorListApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public VisitorListApi() {
        setUrlMethod("visitor.list");
    }

    public void getVisitorList(String dataId, int page, String dataType, String type, String keyword, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("dataId", dataId);
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("dataType", dataType);
        paramsMap.put("type", type);
        paramsMap.put("keyword", keyword);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
