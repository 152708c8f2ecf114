package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultPartyJoinDetailsEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 活动报名详情（参与者查看自己报名的活动）
 * <br/>
 * The interface number is not given anywhere in the code; "party.join_details" names it until the
 * server's number is known. The result object is read into ResultPartyJoinDetailsEntity by field
 * name.
 */
public class PartyService2 extends ApiRequest<String> {

    private ResultCallbackAdapter<ResultPartyJoinDetailsEntity> callback;

    public PartyService2() {
        setUrlMethod("party.join_details");
    }

    public void requestJoinDetails(String uid, String infoId, String infoType,
                                   ResultCallbackAdapter<ResultPartyJoinDetailsEntity> callback) {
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
        callback.onComplete(JSON.parseObject(baseEntity.result, ResultPartyJoinDetailsEntity.class));
    }
}
