package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 修改报名项：删除、排序与短信验证
 * <br/>
 * The interface number is not given anywhere in the code; "join_option.modify" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class JoinFeeService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public JoinFeeService() {
        setUrlMethod("join_option.modify");
    }

    public void modifyJoinOption(String uid, String infoId, String infoType, String delIds, String delNames, String sortId, String sortNames, String isBySms, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("infoId", infoId);
        paramsMap.put("infoType", infoType);
        paramsMap.put("delIds", delIds);
        paramsMap.put("delNames", delNames);
        paramsMap.put("sortId", sortId);
        paramsMap.put("sortNames", sortNames);
        paramsMap.put("isBySms", isBySms);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
