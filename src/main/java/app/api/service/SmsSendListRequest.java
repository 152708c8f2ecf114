package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 短信发送明细（按批次分页）
 * <br/>
 * The interface number is not given anywhere in the code; "sms.send_list" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class SmsSendListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public SmsSendListRequest() {
        setUrlMethod("sms.send_list");
    }

    public void request(String batchId, int pageIndex, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("batchId", batchId);
        paramsMap.put("pageIndex", String.valueOf(pageIndex));
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
