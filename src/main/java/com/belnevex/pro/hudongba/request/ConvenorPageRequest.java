/*
 * Requests one page of a list. The page number goes out as text with headers, and handleEntity
 * delivers the raw result string to the stored callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 合伙人列表数据接口
 */
public class ConvenorPageRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public ConvenorPageRequest() {
        setPath("3601");
    }

    public void requestConvenorPage(int pageNum, ResultCallbackAdapter<String> callback) {
        // A null callback keeps an earlier registration on this object.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        // The int is sent as its decimal text, so page 2 becomes "2".
        params.put("pageNum", String.valueOf(pageNum));

        buildParams();
        doPostWithHeaders();

    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
