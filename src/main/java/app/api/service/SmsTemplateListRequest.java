/*
 * Fetches SMS templates for a category and state and delivers them as TemplateListEntity items. A
 * fixed page size is sent and no page number. parseSuccessData reads the result as a JSON object
 * and binds its smsTemplateList array with fastjson.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.TemplateListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsTemplateListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<TemplateListEntity> listener;

    public SmsTemplateListRequest() {
        this.setUrlMethod("7010");
    }

    public void requestSmsTemplateList(String category, String state,
                                       ResultCallbackAdapter<TemplateListEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("category", category);
        paramsMap.put("state", state);
        // pageSize is fixed at "1000"; callers cannot change it, and no page number is sent.
        paramsMap.put("pageSize", "1000");

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        // A result that is not a JSON object throws JSONException before the listener runs.
        JSONObject jsonObject = new JSONObject(baseEntity.result);

        // Uses the same smsTemplateList key and entity type as SmsTemplateTypeRequest.
        List<TemplateListEntity> smsTemplateList = JSON.parseArray(getString(jsonObject, "smsTemplateList"), TemplateListEntity.class);

        listener.onComplete(smsTemplateList);
    }

}
