/*
 * Posts an empty set of signed parameters, maps the JSON reply onto a CreationPartyEntity with
 * fastjson and hands that entity to the caller's callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.NetCallback;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;

import java.util.HashMap;

import org.json.JSONException;

public class CreationPartyRequest2 extends SignedRequest<String> {
    private ResultCallbackAdapter<CreationPartyEntity> callback;

    public CreationPartyRequest2() {
        setPath("2208");
    }

    public void requestCreationParty(ResultCallbackAdapter<CreationPartyEntity> listener) {
        if (listener != null) {
            callback = listener;
            // The adapter is cast to NetCallback for setListener; an adapter that is not a
            // NetCallback throws ClassCastException here.
            setListener((NetCallback) callback);
        }

        // No parameters are added, but a new map is still made so values from an earlier call are
        // not sent again.
        params = new HashMap<>();

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // fastjson fills the CreationPartyEntity fields whose names match keys in the reply.
        CreationPartyEntity creationPartyEntity = JSON.parseObject(entity.result, CreationPartyEntity.class);
        callback.onComplete(creationPartyEntity);
    }

}
