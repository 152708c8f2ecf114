/*
 * Fetches SMS templates of one template type and delivers them as TemplateListEntity items.
 * parseSuccessData parses the result as a JSON object and binds its smsTemplateList array with
 * fastjson. Its parsing matches SmsTemplateListRequest, and only the endpoint and the single
 * templateType filter differ.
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

public class SmsTemplateTypeRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<TemplateListEntity> listener;

    public SmsTemplateTypeRequest() {
        this.setUrlMethod("7006");
    }

    public void requestTemplateType(String typeId,
                                    ResultCallbackAdapter<TemplateListEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        // The typeId argument is sent under the templateType key, as given.
        paramsMap.put("templateType", typeId);

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        JSONObject jsonObject = new JSONObject(baseEntity.result);

        List<TemplateListEntity> smsTemplateList = JSON.parseArray(getString(jsonObject, "smsTemplateList"), TemplateListEntity.class);

        // The listener receives the whole bound list in one call.
        listener.onComplete(smsTemplateList);
    }

}
