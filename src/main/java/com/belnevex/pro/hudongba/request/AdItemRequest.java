/*
 * Posts an adCode to path 2601 and turns the adItemList array in the reply into TemplateListEntity
 * objects for the caller. queryAdItems stores the callback and sends the request. handleEntity
 * later parses the result and hands the list to that same stored callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 根据adCode获取广告条目列表 获取精选推荐列表 2601
 */
public class AdItemRequest extends SignedRequest<SearchEntity> {
    public AdItemRequest(){
        setPath("2601");
    }
    private ResultCallbackAdapter<TemplateListEntity> callback;

    /**
     * 根据精选推荐ID获取模版列表
     *
     * @param adCode 精选推荐ID
     * @param callback 回调
     */
    public void queryAdItems(String adCode, ResultCallbackAdapter<TemplateListEntity> callback) {

        // A null callback leaves any earlier stored callback in place, so the field keeps whatever
        // the last non-null call supplied.
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("adCode", adCode);

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject dataObject = new JSONObject(entity.result);
        // getString reads adItemList as text, and fastjson parses that text into the typed list.
        List<TemplateListEntity> templates = JSON.parseArray(getString(dataObject, "adItemList"),
                TemplateListEntity.class);
        callback.onComplete(templates);
    }
}
