/*
 * Offers three queries against a path fixed in the constructor: a template by id, a page of
 * promotions, and templates by a list of ids. Each returns the raw response string. All three
 * share one callback field and one params map, so a new query replaces the callback and parameters
 * of the previous one on the same instance.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @desc 模板单条查询和活动单条查询
 */
public class PromotionQueryRequest extends SignedRequest<SearchEntity> {
    public PromotionQueryRequest(String path){
        setPath(path);
    }
    private ResultCallbackAdapter<String> callback;

    /**
     * 查询模板详情
     *
     * @param templateId 模版id
     * @param callback 回调
     */
    public void queryTemplateById(String templateId, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("templateId", templateId);

        buildParams();
        doPost();
    }

    /**
     * 分页查询
     *
     * @param promotionType 活动类型
     * @param pageNum 当前页数
     * @param pageSize 每页条数
     * @param callback 回调
     */
    public void queryPromotionPage(String promotionType, int pageNum, int pageSize, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        // Unlike the other two queries, this one sends paging values. promotionType is already a
        // string and goes out unchanged.
        params.put("promotionType", promotionType);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        buildParams();
        doPost();
    }

    /**
     * 查询模板详情
     *
     * @param templateIds 模版ids
     * @param callback 回调
     */
    public void queryTemplatesByIds(String templateIds, ResultCallbackAdapter<String> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        // templateIds is sent as one string; any joining of several ids is up to the caller.
        params.put("templateIds", templateIds);

        buildParams();
        doPost();
    }

    /**
     * All three queries end here and receive entity.result unparsed.
     */
    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
