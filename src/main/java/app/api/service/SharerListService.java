package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 分享人列表（分页、搜索）
 * <br/>
 * The interface number is not given anywhere in the code; "sharer.list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class SharerListService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public SharerListService() {
        setUrlMethod("sharer.list");
    }

    public void getSharerList(String dataId, int pageNo, String dataType, String searchKeyword, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("dataId", dataId);
        paramsMap.put("pageNo", String.valueOf(pageNo));
        paramsMap.put("dataType", dataType);
        paramsMap.put("searchKeyword", searchKeyword);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
