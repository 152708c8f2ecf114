/*
 * Requests a page of ranking data for one user id. pageNum and convenorUserId36 are posted with
 * headers, and handleEntity delivers the raw result string to the callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 合伙人排行榜数据接口
 */
public class ConvenorUserPageRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public ConvenorUserPageRequest() {
        setPath("3604");
    }

    public void requestConvenorPageByUser(int pageNum,
                                          String convenorUserId36,
                                          ResultCallbackAdapter<String> callback) {
        // A null callback keeps an earlier registration on this object in place.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        // pageNum is sent as decimal text, so 5 becomes "5".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("convenorUserId36", convenorUserId36);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
