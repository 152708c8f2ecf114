/*
 * Posts four filter values (convenorUserId36, state, infoId36, searchWord) with headers to the
 * endpoint fixed in the constructor. The raw result string comes back through the callback given
 * to requestConvenorFilter.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 合伙招展相关筛选条件接口
 */
public class ConvenorFilterRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public ConvenorFilterRequest() {
        setPath("3608");
    }

    public void requestConvenorFilter(String convenorUserId36,
                                      String state,
                                      String infoId36,
                                      String searchWord,
                                      ResultCallbackAdapter<String> callback) {
        // Only a non-null callback replaces the stored one; passing null reuses whatever an
        // earlier call on this instance registered.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }

        // Each call starts from a new map, and all four keys are put even when a value is null or
        // empty.
        params = new HashMap<>();
        params.put("convenorUserId36",convenorUserId36);
        params.put("state",state);
        params.put("infoId36",infoId36);
        params.put("searchWord",searchWord);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
