/*
 * Verifies a join either by join sign alone or by mobile number plus code. Both methods share one
 * path, one stored callback and the same doPost, and handleEntity returns the raw result string.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

public class JoinVerifyRequest extends SignedRequest<SearchEntity> {

    private ResultCallbackAdapter<String> callback;

    public JoinVerifyRequest() {
        setPath("2506");
    }


    public void requestByJoinSign(String joinSign, ResultCallbackAdapter<String> callback) {
        // Both entry points overwrite the same field, so a reply goes to the callback of the most
        // recent call that passed one.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        // Only joinSign is sent on this route; no verifyType is added.
        params.put("joinSign", joinSign);

        buildParams();
        doPost();
    }

    /**
     * 通过手机号和验证码验证
     */
    public void requestMobileVerify(String mobile, String validationCode, String joinPromotionId, String joinSign, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        // Fixed type marker for the mobile route.
        params.put("verifyType", "2");
        params.put("mobile", mobile);
        params.put("validationCode", validationCode);

        // A blank id is left out of the request entirely rather than sent empty, while mobile and
        // validationCode are always put.
        if (CommonUtils.isNotBlank(joinPromotionId)) {
            params.put("joinPromotionId", joinPromotionId);
        }
        if (CommonUtils.isNotBlank(joinSign)) {
            params.put("joinSign", joinSign);
        }
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
