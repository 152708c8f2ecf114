/*
 * Keyword search that posts five string filters, email included, with headers to its fixed path.
 * handleEntity returns the unparsed result string to the callback kept from requestConvenorSearch.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 合伙人关键词搜索接口
 */
public class ConvenorSearchRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public ConvenorSearchRequest() {
        setPath("3609");
    }

    public void requestConvenorSearch(String convenorUserId36,
                                      String email,
                                      String state,
                                      String infoId36,
                                      String searchWord,
                                      ResultCallbackAdapter<String> callback) {
        // Passing null leaves the stored callback and listener unchanged from any earlier call.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        // A fresh map per call; every key is put even if its value is null or empty.
        params = new HashMap<>();
        params.put("convenorUserId36", convenorUserId36);
        params.put("email", email);
        params.put("state", state);
        params.put("infoId36", infoId36);
        params.put("searchWord", searchWord);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
