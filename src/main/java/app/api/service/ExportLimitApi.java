package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 报名数据导出额度（已导出数与上限）
 * <br/>
 * The interface number is not given anywhere in the code; "export.limit" names it until the server's
 * number is known. The result string goes to the adapter unparsed: the caller reads it.
 */
public class ExportLimitApi extends ApiRequest<String> {

    private ResultCallbackAdapter<String> callback;

    public ExportLimitApi() {
        setUrlMethod("export.limit");
    }

    public void request(String infoId, ResultCallbackAdapter<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("infoId", infoId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(baseEntity.result);
    }
}
