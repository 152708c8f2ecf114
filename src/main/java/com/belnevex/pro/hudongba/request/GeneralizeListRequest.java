/*
 * Loads one page of promotion distribution entries for a promotion by posting its id and page
 * number as a signed request. It hands the parsed list and the next-page flag to the callback
 * given to loadGeneralizeList.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.GeneralizeFormDataEnity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广派单请求
 */
public class GeneralizeListRequest extends SignedRequest<SearchEntity> {
    private ResultCallbackAdapter<GeneralizeFormDataEnity> callback;

    public GeneralizeListRequest() {
        setPath("2520");
    }

    public void loadGeneralizeList(String promotionId36, String pageNum, ResultCallbackAdapter<GeneralizeFormDataEnity> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        params.put("pageNum", pageNum);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        // retailList is read as text through the base getString helper and then parsed by fastjson
        // into a list of entity objects.
        List<GeneralizeFormDataEnity> generalizeFormData = JSON.parseArray(getString(jsonObject,"retailList"), GeneralizeFormDataEnity.class);
        // org.json's getString throws JSONException when hasNextPage is missing, so that error
        // leaves this method before the callback runs.
        String hasNxt = jsonObject.getString("hasNextPage");
        callback.onComplete(hasNxt, generalizeFormData);
    }
}
