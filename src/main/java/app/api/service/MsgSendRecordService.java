package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 短信发送记录（分页）
 * <br/>
 * The interface number is not given anywhere in the code; "sms.send_records" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class MsgSendRecordService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public MsgSendRecordService() {
        setUrlMethod("sms.send_records");
    }

    public void getRecords(String sessionId, String pageNum, String pageSize, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("sessionId", sessionId);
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
