package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 拼团主办方发起退款：选中的报名（joinId 以逗号分隔）和退款原因
 * <br/>
 * The interface number is not given anywhere in the code; "promotion.refund.submit" names it until
 * the server's number is known. The raw result goes to the callback.
 */
public class RefundSubmitRequest extends SignedRequest {

    private ResultCallbackAdapter<String> callback;

    public RefundSubmitRequest() {
        setPath("promotion.refund.submit");
    }

    public void request(String joinIds, String remark, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("joinIds", joinIds);
        params.put("remark", remark);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
