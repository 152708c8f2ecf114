/*
 * Posts an info id with a fixed type of "1" and, on success, turns the liveMaterialList array of
 * the JSON result into PictureMaterialEntity objects with fastjson, handing the list to the
 * listener. The same type value is sent by the delete request in ApiDeletePictrueMertialModle.
 */
package com.belnevex.hudongba.activity.chat.netease.modle;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PictureMaterialEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取图文素材互动
 */
public class ApiGetPictrueMertialModle extends ApiRequest<String> {

    private ResultCallbackAdapter<PictureMaterialEntity> listener;

    public ApiGetPictrueMertialModle() {
        super();
        setUrlMethod("10019");
    }

    public void api_getList(String infoId, ResultCallbackAdapter<PictureMaterialEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("type", "1");
        paramsMap.put("infoId36", infoId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        // getJSONArray throws JSONException when liveMaterialList is missing or not an array, so
        // the listener is not called in that case; the array is turned back into text only so
        // fastjson can parse it into typed objects.
        String pictrueStr = jsonObject.getJSONArray("liveMaterialList").toString();
        List<PictureMaterialEntity> mertialItems = JSON.parseArray(pictrueStr, PictureMaterialEntity.class);
        listener.onComplete(mertialItems);
    }
}
