/*
 * Requests the second-level tag list from path 2605 with an empty parameter map. It delivers the
 * tagList array parsed into PlayTwoIndustryEntity objects.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndustryTagRequest extends SignedRequest<SearchEntity> {
    public IndustryTagRequest(){
        setPath("2605");
    }
    private ResultCallbackAdapter<PlayTwoIndustryEntity> callback;

    /**
     * 获取二级标签列表
     *
     * @param callback 回调
     */
    public void queryIndustryTags(ResultCallbackAdapter<PlayTwoIndustryEntity> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        // No filters are sent, but the map is still replaced so no parameters remain from a
        // previous call on this instance.
        params = new HashMap<>();

        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        JSONObject dataObject = new JSONObject(entity.result);
        // fastjson maps each tagList element onto one PlayTwoIndustryEntity.
        List<PlayTwoIndustryEntity> typeList = JSON.parseArray(getString(dataObject, "tagList"), PlayTwoIndustryEntity.class);
        callback.onComplete(typeList);
    }
}
