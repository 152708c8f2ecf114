/*
 * Runs a paged keyword search for sign-up partners through ApiRequest. search builds a new params
 * map with searchWord and pageNum, calls getSysMap("2") and posts. parseSuccessData then reads
 * hasNextPage and the joinPartyList array from the result and hands both to the callback's
 * two-argument onComplete.
 */
package com.belnevex.hudongba.activity.scan.api;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchPartnerEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按关键字分页搜索报名人
 */
public class SearchPartnerRequest extends ApiRequest<String> {
    private ResultCallbackAdapter<SearchPartnerEntity> callback;

    public SearchPartnerRequest() {
        super();
        setUrlMethod("200");
    }

    public void search(String searchWord, String page, ResultCallbackAdapter<SearchPartnerEntity> listener) {
        if (listener != null) {
            this.callback = listener;
            // With a null listener, callback keeps its previous value, and parseSuccessData would
            // report to that.
            setCallBackListener(listener);
        }

        // A fresh map on each call keeps keys from an earlier page out of the next request.
        paramsMap = new HashMap<String, String>();
        paramsMap.put("searchWord", searchWord);
        paramsMap.put("pageNum", page);

        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        JSONObject json = new JSONObject(entity.result);
        String hasNextPage = getString(json, "hasNextPage");
        // joinPartyList is read as a string and parsed by fastjson into a list of
        // SearchPartnerEntity items.
        List<SearchPartnerEntity> list = JSON.parseArray(getString(json, "joinPartyList"), SearchPartnerEntity.class);

        callback.onComplete(hasNextPage, list);
    }
}
