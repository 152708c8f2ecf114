/*
 * Posts a promotion id as a signed request, adding an email address for one path only, and returns
 * the raw result string to the stored callback.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import app.api.service.callback.ResultCallbackAdapter;

import java.util.HashMap;

import org.json.JSONException;

import com.belnevex.pro.hudongba.base.SignedRequest;

public class SendEmailRequest extends SignedRequest<SearchEntity>{
    private ResultCallbackAdapter<String> callback;
    private String promotionType;

    /**
     * The same value serves as the request path and as the switch that decides whether the email
     * is sent.
     */
    public SendEmailRequest(String promotionType) {
        setPath(promotionType);
        this.promotionType = promotionType;
    }

    public void sendEmail(String promotionId36, String email, ResultCallbackAdapter<String> callback) {
        if(callback!=null){
            this.callback=callback;
            setListener(callback);
        }

        params = new HashMap<>();

        params.put("promotionId36", promotionId36);
        // promotionType must be non-null here because equals is called on it.
        if (promotionType.equals("2521")) {
            params.put("email", email);
        }
        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        callback.onComplete(entity.result);
    }
}
