/*
 * Fetches one record by convenorId. requestConvenorInfo stores the callback and sends the single
 * id with headers, and handleEntity passes the unparsed result string to that callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 查看合伙人信息
 */
public class ConvenorInfoRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public ConvenorInfoRequest() {
        setPath("3602");
    }

    public void requestConvenorInfo(String convenorId,ResultCallbackAdapter<String> callback) {
        // With a null callback, the one set by a previous call on this instance stays registered.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }

        params = new HashMap<>();
        params.put("convenorId",convenorId);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
