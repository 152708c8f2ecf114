/*
 * Loads one page of promotions of a given type by posting the type and page number with headers,
 * and passes the raw result string to the callback set by loadPromotionTypeList.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.BaseRequest;

/**
 * 根据活动类型请求活动列表
 */
public class PromotionTypeListRequest extends BaseRequest {
    private ResultCallbackAdapter<String> callback;

    public PromotionTypeListRequest() {
       setPath("2526");
    }

    public void loadPromotionTypeList(int pageNum, String promotionType, ResultCallbackAdapter<String> callback){
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("promotionType",promotionType);
        // The int page number is converted to text because every value put into this map is a
        // string.
        params.put("pageNum", String.valueOf(pageNum));
        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
