/*
 * Uploads an image, given as a file name plus its Base64 text, in a signed post. The path and url
 * from the JSON reply are read into an UpLoadImageEntity, which goes to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.pro.hudongba.base.SignedRequest;
import com.belnevex.pro.hudongba.entity.UpLoadImageEntity;

import java.util.HashMap;

public class ImageUploadRequest extends SignedRequest<String> {
    private ResultCallbackAdapter<UpLoadImageEntity> callback;

    public ImageUploadRequest() {
        setPath("2004");
    }

    /**
     * The caller passes the image already Base64-encoded; this method does no encoding or size
     * check.
     */
    public void requestImageUpload(String fileName, String fileBase64, ResultCallbackAdapter<UpLoadImageEntity> listener) {
        if (listener != null) {
            callback = listener;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("filename", fileName);
        params.put("filebase64", fileBase64);


        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // This file parses with fastjson, so the declared JSONException is fastjson's unchecked
        // type, not the org.json one.
        JSONObject object = JSON.parseObject(entity.result);
        UpLoadImageEntity upLoadImageEntity = new UpLoadImageEntity();
        // fastjson's getString returns null for a missing key, so an absent path or url leaves
        // that field null and does not fail.
        upLoadImageEntity.path = object.getString("path");
        upLoadImageEntity.url = object.getString("url");
        callback.onComplete(upLoadImageEntity);
    }
}
