/*
 * Uploads a JSON string of locally stored data to API method "9". Once the server reports success,
 * it resets the cached history under historyErrorLogKey to an empty JSON array.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.HashMap;

import org.json.JSONException;

public class DataJsonUploader extends ApiRequest<String> {

    public DataJsonUploader() {
        // 9 上传本地数据json
        setUrlMethod("9");
    }


    /**
     * 上传本地数据json
     */
    public void uploadDataJson(String json) {
        // A fresh map on each call, so parameters from an earlier upload never carry over.
        paramsMap = new HashMap<>();
        paramsMap.put("dataJson", json);
        getSysMap("1");
        doPost();
    }


    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        // 成功后清空本地
        CacheUtil.putString(MainApplication.appContext, CacheUtil.historyErrorLogKey, "[]");
    }

}
