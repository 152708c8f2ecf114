/*
 * Sends an account action to the endpoint set in the constructor. requestAccountAction stores the
 * callback, fills six string parameters and posts them with headers. handleEntity then hands the
 * raw result string back to that callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 账办理的各类action接口
 */
public class AccountActionRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public AccountActionRequest() {
        setPath("2026");
    }

    public void requestAccountAction(String email, String source, String accountType,
                                     String action, String orderType, String dataId,
                                     ResultCallbackAdapter<String> callback) {
        // A null callback leaves any callback and listener from an earlier call on this instance
        // in place, and handleEntity reports to that one.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        // A new map on every call, so values from an earlier call on the same object are not kept
        // in params.
        params = new HashMap<>();
        params.put("email", email);
        params.put("source", source);
        params.put("accountType", accountType);
        params.put("action", action);
        params.put("orderType", orderType);
        params.put("dataId", dataId);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
