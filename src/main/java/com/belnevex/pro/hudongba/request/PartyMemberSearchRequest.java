/*
 * Searches the members of one promotion page by page, sending status, verification, keyword and
 * stage filters as a signed request, and returns the raw result string to the callback set by
 * searchMembers.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.SignedRequest;

/**
 * 活动成员搜索
 */
public class PartyMemberSearchRequest extends SignedRequest {
    private ResultCallbackAdapter<String> callback;

    public PartyMemberSearchRequest() {
        setPath("2503");
    }

    public void searchMembers(String promotionId, int pageNum, String promotionType, String signUpType,
                              String searchWord, String locationType, ResultCallbackAdapter<String> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        params = new HashMap<>();
        params.put("promotionId36", promotionId);
        params.put("pageNum", String.valueOf(pageNum));
        // The parameter names differ from the keys sent: promotionType goes out as ptState,
        // signUpType as isVerify and locationType as stageNum.
        params.put("ptState", promotionType);
        params.put("isVerify", signUpType);
        params.put("searchWord", searchWord);
        params.put("stageNum", locationType);
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
