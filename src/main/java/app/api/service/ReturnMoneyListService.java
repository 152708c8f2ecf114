package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 退款名单（分页、搜索）
 * <br/>
 * The interface number is not given anywhere in the code; "refund.list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ReturnMoneyListService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ReturnMoneyListService() {
        setUrlMethod("refund.list");
    }

    public void requestList(String infoId, String state, String searchWord, int pageNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("infoId", infoId);
        paramsMap.put("state", state);
        paramsMap.put("searchWord", searchWord);
        paramsMap.put("pageNum", String.valueOf(pageNum));
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
