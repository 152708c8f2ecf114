/*
 * Requests data with no parameters and turns the reply into a FormPopEntity. requestFormPop posts
 * an empty map. handleEntity parses the result string with fastjson and hands the object to the
 * stored callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.FormPopEntity;

import java.util.HashMap;

import org.json.JSONException;

public class FormPopRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<FormPopEntity> callback;

    public FormPopRequest() {
        setPath("2210");
    }


    public void requestFormPop(ResultCallbackAdapter<FormPopEntity> callback) {
        // A null callback keeps whatever an earlier call registered.
        if (callback != null) {
            this.callback = callback;
            setListener(callback);
        }
        params = new HashMap<>();

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // If parsing throws, onComplete is not reached and the callback gets no entity.
        FormPopEntity formDetails = JSON.parseObject(baseEntity.result, FormPopEntity.class);
        callback.onComplete(formDetails);
    }

}
