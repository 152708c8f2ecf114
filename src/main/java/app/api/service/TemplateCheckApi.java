package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 报名表单模版：同名检查
 * <br/>
 * The interface number is not given anywhere in the code; "form_template.check" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class TemplateCheckApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public TemplateCheckApi() {
        setUrlMethod("form_template.check");
    }

    public void request(String name, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("name", name);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
