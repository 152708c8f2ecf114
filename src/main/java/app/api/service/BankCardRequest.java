/*
 * Builds and posts add-bank-card requests through the ApiRequest base, using the method code set
 * in the constructor. Either entry method stores the callback, fills a fresh parameter map, calls
 * getSysMap and then doPost. On success the base calls parseSuccessData, which hands the raw
 * result string to the stored callback.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.VipPayEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 增加银行卡
 */
public class BankCardRequest extends ApiRequest<VipPayEntity> {
    private ResultCallbackAdapter<String> callback;

    public BankCardRequest() {
        setUrlMethod("11001");
    }

    /**
     * 增加银行卡（含开户行信息）
     */
    public void addBankCardWithBank(String cardType, String cardHolder, String cardNumber, String bankName, String bankProvince, String bankCity, String bankBranch, ResultCallbackAdapter<String> param) {
        // The callback is replaced only when param is non-null; otherwise the one from an earlier
        // call on this instance stays in place.
        if (param != null) {
            this.callback = param;
            setCallBackListener(param);
        }

        // A new map per call keeps parameters from an earlier call out of this request.
        paramsMap = new HashMap<>();

        paramsMap.put("cardType", cardType);
        paramsMap.put("cardHolder", cardHolder);
        paramsMap.put("cardNumber", cardNumber);
        paramsMap.put("bankName", bankName);
        paramsMap.put("bankProvince", bankProvince);
        paramsMap.put("bankCity", bankCity);
        paramsMap.put("bankBranch", bankBranch);

        getSysMap("2");
        doPost();
    }

    /**
     * 增加银行卡
     */
    public void addBankCard(String cardType, String cardHolder, String cardNumber, ResultCallbackAdapter<String> param) {
        if (param != null) {
            this.callback = param;
            setCallBackListener(param);
        }

        // Same as in addBankCardWithBank: a fresh map, so the four bank fields from an earlier
        // call are not sent again.
        paramsMap = new HashMap<>();

        paramsMap.put("cardType", cardType);
        paramsMap.put("cardHolder", cardHolder);
        paramsMap.put("cardNumber", cardNumber);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {
        callback.onComplete(result.result);
    }
}
