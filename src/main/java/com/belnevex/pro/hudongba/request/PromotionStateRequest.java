/*
 * Posts a target state and promotionId36 to path 2501 to change a promotion's state. It hands the
 * raw response string to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @desc 改变活动状态
 */
public class PromotionStateRequest extends SignedRequest<SearchEntity> {

    public PromotionStateRequest(){
        setPath("2501");
    }
    private ResultCallbackAdapter<String> callback;

    /**
     * 改变活动状态
     *
     * @param state          状态
     * @param promotionId36 活动id（36进制）
     * @param callback 回调
     */
    public void queryPromotionByState(String state, String promotionId36, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        // Only these two keys are sent, in a map created fresh for this call.
        params = new HashMap<>();
        params.put("state", state);
        params.put("promotionId36", promotionId36);

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        // Success is reported as the unparsed result; no state value is read back here.
        callback.onComplete(entity.result);
    }
}
