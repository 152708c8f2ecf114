package com.belnevex.pro.hudongba.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 拼团参与者退款审核：同意（"1"）或拒绝（"2"，带拒绝原因）选中的退款申请（joinId 以逗号分隔）
 * <br/>
 * The interface number is not given anywhere in the code; "promotion.refund.audit" names it until
 * the server's number is known. The raw result goes to the callback.
 */
public class RefundAuditService extends SignedRequest {

    private ResultCallbackAdapter<String> callback;

    public RefundAuditService() {
        setPath("promotion.refund.audit");
    }

    public void submit(String joinIds, String agreeReturn, String refuseReason, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("joinIds", joinIds);
        params.put("agreeReturn", agreeReturn);
        params.put("refuseReason", refuseReason);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
