/*
 * Pages through payment entries for one promotion, filtered by pay state, verify flag and search
 * word. requestPaymentList posts all five values, and handleEntity forwards the raw result string.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.pro.hudongba.base.SignedRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Extends SignedRequest without a type argument.
 */
public class PaymentListRequest extends SignedRequest{


    private ResultCallbackAdapter<String> callback;

    public PaymentListRequest() {
        setPath("2503");
    }

    public void requestPaymentList(String promotionId36,
                                   int pageNum,
                                   String payState,
                                   String isVerify,
                                   String searchWord,
                                   ResultCallbackAdapter<String> callback) {
        // A null callback leaves any earlier callback registered.
        if (callback != null) {
            this.callback = callback;
            this.setListener(callback);
        }
        params = new HashMap<>();
        params.put("promotionId36", promotionId36);
        // The page number goes out as text, so 4 becomes "4"; the string filters are put as given,
        // even when empty.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("payState", payState);
        params.put("isVerify", isVerify);
        params.put("searchWord", searchWord);

        buildParams();
        doPost();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }

}
