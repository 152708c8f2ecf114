/*
 * Posts request method "901" and turns the JSON result into an AuditMessageEntity for the caller's
 * callback. loadAuditMessage stores the callback, resets the parameter map, adds the system
 * parameters and posts; parseSuccessData then builds the entity from the response.
 */
package com.belnevex.hudongba.activity.auth.verify;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.AuditMessageEntity;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditMessageRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<AuditMessageEntity> callback;

    public AuditMessageRequest() {
        super();
        setUrlMethod("901");
    }

    public void loadAuditMessage(ResultCallbackAdapter<AuditMessageEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<String, String>();
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject obj = new JSONObject(baseEntity.result);

        AuditMessageEntity entity = JSON.parseObject(baseEntity.result, AuditMessageEntity.class);
        // The changed_pay_apply_list array is handled separately: only its first element becomes
        // changedPayApplyList, and when the key is missing or the array is empty the field keeps
        // whatever JSON.parseObject set.
        if (obj.has("changed_pay_apply_list")) {
            JSONArray changedPayApplyList = obj.getJSONArray("changed_pay_apply_list");
            if (changedPayApplyList.length() > 0) {
                AuditMessageEntity auditMessage = JSON.parseObject(
                        changedPayApplyList.getString(0), AuditMessageEntity.class);
                entity.changedPayApplyList = auditMessage;
            }
        }
        callback.onComplete(entity);
    }
}
