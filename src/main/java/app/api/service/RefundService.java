package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 主办方发起退款
 * <br/>
 * The interface number is not given anywhere in the code; "refund.submit" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class RefundService extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public RefundService() {
        setUrlMethod("refund.submit");
    }

    public void submitRefund(String infoId, String orderNum, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("infoId", infoId);
        paramsMap.put("orderNum", orderNum);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
