/*
 * Fetches the list of info forms from the info_forms API and delivers it to a BaseTransListener.
 * requestInfoForms stores the listener, installs an adapter, signs an empty parameter map with
 * version "1" and no secret into urlParams, and posts. createUrlParams returns that map to
 * TaskHandler. On success handleInfoForms parses infoFormsList into PartyFormEntity objects and
 * calls onEvent. JSON errors become onDataError, while start and network events pass straight
 * through.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.BaseTransListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.PartyFormEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：报名列表数据Form列表接口
 *
 */

public class InfoFormsRequest extends TaskHandler<String> {

    private BaseTransListener callback;
    /**
     * Filled by requestInfoForms before doPost and read back by createUrlParams; it holds only the
     * signing output, since no request fields are added.
     */
    private Map<String, String> urlParams;

    public InfoFormsRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestInfoForms(BaseTransListener listener) {
        if (listener != null) {
            callback = listener;
            setOnTransListener(new InfoFormsCallbackAdapter());
        }

        // 组织请求参数
        urlParams = ApiConfig.signParams("api.open.system.info_forms", new HashMap<String, String>(), "1", null);

        doPost();
    }

    /**
     * Only delegates to TaskHandler, so callers can set the timeout through this type with the
     * same behaviour.
     */
    @Override
    public void setTimeOut(int timeOut) {
        super.setTimeOut(timeOut);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    // 对服务器返回的数据进行解析处理
    private void handleInfoForms(BaseEntity msg) throws JSONException {
        JSONObject obj = new JSONObject(msg.result);
        List<PartyFormEntity> partyFormList = JSON.parseArray(getString(obj,"infoFormsList"), PartyFormEntity.class);

        callback.onEvent(partyFormList);
    }

    /**
     * Connects TaskHandler events to the caller's listener; only onComplete does work of its own,
     * parsing the reply and turning a JSONException into onDataError.
     */
    private class InfoFormsCallbackAdapter implements TransListener<String> {
        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                handleInfoForms(result);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorInfo) {
            callback.onDataError(errorInfo);
        }

        @Override
        public void onNetError(String error) {
            callback.onNetError(error);
        }
    }
}
