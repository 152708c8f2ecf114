/*
 * Posts a modify-type value to API method "1341" and signals success with an empty string,
 * ignoring the reply body.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 提交修改类型 1341
 */
public class ModifyTypeService extends ApiRequest<String> {
    private ResultCallbackAdapter<String> callback;

    public ModifyTypeService() {
        setUrlMethod("1341");
    }

    public void submitModifyType(String modifyType, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("modifyType", modifyType);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        // The body is never read, so any successful reply, even one that is not JSON, produces
        // onComplete("").
        callback.onComplete("");
    }
}
