/*
 * Posts an info id under the method code set in the constructor and turns the JSON result of a
 * successful response into a LiveShareEntity with fastjson before handing it to the listener. The
 * request is typed on String, while the stored listener is typed on LiveShareEntity, the object it
 * actually receives.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.LiveShareEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class ApiGetInviteLinkModle extends ApiRequest<String> {
    private ResultCallbackAdapter<LiveShareEntity> listener;

    public ApiGetInviteLinkModle() {
        super();
        setUrlMethod("10006");
    }

    /**
     * A null listener keeps whichever listener an earlier call stored, and parseSuccessData uses
     * that field without a check.
     */
    public void api_inviteLink(String infoId, ResultCallbackAdapter<LiveShareEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("infoId36", infoId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        LiveShareEntity inviteCodeEntity = JSON.parseObject(entity.result, LiveShareEntity.class);
        listener.onComplete(inviteCodeEntity);
    }
}
