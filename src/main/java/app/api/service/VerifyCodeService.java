/*
 * Checks either a date or a validation code with the API and reports success as true to a Boolean
 * callback. Both methods set the callback, rebuild paramsMap with type plus one other key, call
 * getSysMap("2") and post under the method code set in the constructor.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 验证码验证
 */
public class VerifyCodeService extends ApiRequest<String> {

    /**
     * Typed Boolean even though the request class is typed String; set only when a non-null
     * callback is passed.
     */
    private ResultCallbackAdapter<Boolean> callback;

    public VerifyCodeService() {
        setUrlMethod("1310");
    }

    /**
     * 验证日期
     */
    public void verifyDate(String type,String dateId,
                           ResultCallbackAdapter<Boolean> callback){

        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        // A fresh map on each call, so dateId and validateCode are never sent together.
        paramsMap = new HashMap<String, String>();

        paramsMap.put("type",type);
        paramsMap.put("dateId",dateId);

        getSysMap("2");

        doPost();
    }

    /**
     * 验证码验证
     */
    public void verifyCode(String type,String validateCode,
                           ResultCallbackAdapter<Boolean> callback){

        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        paramsMap = new HashMap<String, String>();

        paramsMap.put("type",type);
        paramsMap.put("validateCode",validateCode);

        getSysMap("2");

        doPost();
    }



    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {

        // The reply body is not read, so reaching this method alone yields true.
        callback.onComplete(true);

    }

}
