package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动列表：分类、城市、地区与收费筛选（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "party.list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class PartyListService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public PartyListService() {
        setUrlMethod("party.list");
    }

    public void requestPartyList(String categoryId, String cityId, String areaId, String feeType, String pageNum, String pageSize, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("categoryId", categoryId);
        paramsMap.put("cityId", cityId);
        paramsMap.put("areaId", areaId);
        paramsMap.put("feeType", feeType);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", pageSize);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
