package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.JoinOptionEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 报名表单模版：保存报名项为模版
 * <br/>
 * The interface number is not given anywhere in the code; "form_template.save" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class TemplateSaveApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public TemplateSaveApi() {
        setUrlMethod("form_template.save");
    }

    public void request(JoinOptionEntity item, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("name", item.name);
        paramsMap.put("type", item.type);
        paramsMap.put("options", item.options);
        paramsMap.put("maxChoice", item.maxChoice);
        paramsMap.put("minChoice", item.minChoice);
        paramsMap.put("propertyDesc", item.propertyDesc);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
