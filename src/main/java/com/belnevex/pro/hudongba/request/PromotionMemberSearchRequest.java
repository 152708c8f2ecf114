/*
 * Searches members of one promotion on a path given by the caller. promotionId36 is always sent;
 * email and searchWord are sent only when not empty. The raw result string goes to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 筛选活动下的成员接口
 */
public class PromotionMemberSearchRequest extends BaseRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public PromotionMemberSearchRequest(String path) {
        setPath(path);
    }

    public void requestPromotionMembers(String email,
                                        String promotionId36, String searchWord,
                                        ResultCallbackAdapter<String> callback) {
        // A null callback keeps an earlier registration.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);

        // email and searchWord must be non-null because equals is called on them. An empty string
        // omits the key, so email "" sends no email parameter.
        if (!email.equals("")) {
            params.put("email", email);
        }
        if (!searchWord.equals("")) {
            params.put("searchWord", searchWord);
        }
        buildParams();
        doPostWithHeaders();

    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }


}
