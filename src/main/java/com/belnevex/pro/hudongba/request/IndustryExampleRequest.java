/*
 * Queries industry examples from a path chosen by the caller and hands the parsed
 * PlayOneIndustryEntity list to the callback. The path, kept in type, selects the parameter key:
 * 2355 sends the argument as promotionType, and other paths send it as exampleId. handleEntity
 * parses the data array of the reply.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 行业案例列表，2355按活动类型查询
 */
public class IndustryExampleRequest extends SignedRequest<SearchEntity> {

    public IndustryExampleRequest(String path){
        setPath(path);
        this.type = path;
    }

    private ResultCallbackAdapter<PlayOneIndustryEntity> callback;

    /**
     * Set once in the constructor. queryIndustryExamples compares it with "2355" to pick the
     * parameter key.
     */
    private String type;
    /**
     * 根据多种条件查询场景
     *
     * @param exampleId 行业案例ID，2355时为活动类型
     * @param callback 回调
     */
    public void queryIndustryExamples(String exampleId, ResultCallbackAdapter<PlayOneIndustryEntity> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        if (type.equals("2355")){
            params.put("promotionType", exampleId);
        }else {
            params.put("exampleId", exampleId);
        }

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject dataObject = new JSONObject(entity.result);
        // The list is parsed from the text of the data field, read through getString.
        List<PlayOneIndustryEntity> typeList = JSON.parseArray(getString(dataObject, "data"), PlayOneIndustryEntity.class);

        callback.onComplete(typeList);
    }
}
