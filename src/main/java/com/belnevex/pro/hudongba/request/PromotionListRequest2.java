/*
 * Requests a page of a promotion's list, filtered by reward state, party state and a search word,
 * in a signed post, and returns the raw body to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * SignedRequest is extended here without a type argument, so its generic type is raw.
 */
public class PromotionListRequest2 extends SignedRequest {

    private ResultCallbackAdapter<String> callback;

    public PromotionListRequest2() {
        setPath("2503");
    }

    /**
     * Only a non-null listener is registered, and a fresh map is built on each call.
     */
    public void requestPromotionList(String promotionId, int pageNum, String rewardState,String partyState,String searchWord,ResultCallbackAdapter<String> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        // The promotionId argument is sent under the key promotionId36.
        params.put("promotionId36", promotionId);
        // The int page is converted to text, so pageNum 1 is sent as "1".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("rewardState", rewardState);
        params.put("partyState", partyState);
        params.put("searchWord", searchWord);


        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }

}
