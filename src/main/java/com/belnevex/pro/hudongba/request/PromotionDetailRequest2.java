/*
 * Fetches detail for one promotion id. The id is posted through doPost, and the reply string is
 * forwarded untouched to the callback stored by requestPromotionDetail.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 查看推广详情的接口
 */
public class PromotionDetailRequest2 extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public PromotionDetailRequest2() {
        setPath("2502");
    }

    public void requestPromotionDetail(String promotionId36,
                                       ResultCallbackAdapter<String> callback) {
        // A null callback keeps the previous one on this instance.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        // A fresh map each call, holding only promotionId36.
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
