/*
 * Requests one page of the user's promotions from path 2500, filtered by type, title and state. It
 * returns the raw response string through the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @desc 我的活动列表
 */
public class PromotionListRequest extends SignedRequest<SearchEntity> {

    public PromotionListRequest(){
        setPath("2500");
    }
    private ResultCallbackAdapter<String> callback;

    /**
     * 查询我的活动列表
     *
     * @param promotionType 活动类型
     * @param pageNum 当前页数
     * @param title 搜索关键字
     * @param state 状态
     * @param callback 回调
     */
    public void queryPromotionList(int promotionType, int pageNum, String title,String state, ResultCallbackAdapter<String> callback) {

        // A null callback skips registration and keeps any listener stored by an earlier call.
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        // promotionType and pageNum are sent as decimal strings; title and state pass through as
        // given.
        params.put("promotionType", String.valueOf(promotionType));
        params.put("pageNum", String.valueOf(pageNum));
        params.put("title", title);
        params.put("state", state);

        buildParams();
        doPost();
    }

    /**
     * The result is not parsed here.
     */
    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
