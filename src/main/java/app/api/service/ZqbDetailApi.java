package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 报名渠道套餐详情
 * <br/>
 * The interface number is not given anywhere in the code; "zqb.detail" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ZqbDetailApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ZqbDetailApi() {
        setUrlMethod("zqb.detail");
    }

    public void request(String channelNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("channelNum", channelNum);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
