/*
 * Loads a promotion or template detail and parses it into a CreationPartyEntity for the caller.
 * The constructor supplies the endpoint path, which also decides the parameter name. Path 2310
 * sends the id as templateId, and any other path sends it as promotionId36.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * @desc 模板详情
 */
public class CreationPartyRequest extends SignedRequest<String> {

    private String type;
    public CreationPartyRequest(String type) {
        setPath(type);
        this.type = type;
    }

    private ResultCallbackAdapter<CreationPartyEntity> callback;
    /**
     * 模板详情
     *
     */
    public void loadPartyDetail(String promotionId36, ResultCallbackAdapter<CreationPartyEntity> callback) {

        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }

        params = new HashMap<>();
        // Example: new CreationPartyRequest("2310") with id "abc" posts templateId=abc. With any
        // other path it posts promotionId36=abc.
        if (HudongbaUtils.isNotBlank(type) && type.equals("2310")){
            params.put("templateId", promotionId36);
        }else {
            params.put("promotionId36", promotionId36);
        }
        buildParams();
        doPost();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {
        CreationPartyEntity data = JSON.parseObject(entity.result, CreationPartyEntity.class);
        callback.onComplete(data);
    }
}
