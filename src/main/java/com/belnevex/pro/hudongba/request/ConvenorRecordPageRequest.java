/*
 * Pages through records filtered by user, state, info id and search word. requestConvenorRecords
 * builds all five parameters and posts them with headers. handleEntity forwards the raw result
 * string to the callback registered on that call.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 合伙招展记录列表接口
 */
public class ConvenorRecordPageRequest extends BaseRequest {

    private ResultCallbackAdapter<String> callback;

    public ConvenorRecordPageRequest() {
        setPath("3605");
    }

    public void requestConvenorRecords(int pageNum,
                                       String convenorUserId36,
                                       String state, String infoId36, String searchWord,
                                       ResultCallbackAdapter<String> callback) {

        // A null callback keeps the one from an earlier call, so a reused instance needs a
        // callback at least once.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }

        params = new HashMap<>();
        // pageNum is the only non-string input and is turned into text, so 1 becomes "1"; the
        // other four values go in as given.
        params.put("pageNum",String.valueOf(pageNum));
        params.put("convenorUserId36",convenorUserId36);
        params.put("state",state);
        params.put("infoId36",infoId36);
        params.put("searchWord",searchWord);

        buildParams();
        doPostWithHeaders();

    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
