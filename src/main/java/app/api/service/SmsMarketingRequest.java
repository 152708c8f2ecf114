/*
 * Reads SMS marketing information under method "7002" and returns it as a SmsMarketingEntity. No
 * request fields are set beyond what getSysMap("2") adds. parseSuccessData maps baseEntity.result
 * onto the entity with fastjson.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SmsMarketingEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class SmsMarketingRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<SmsMarketingEntity> listener;

    public SmsMarketingRequest() {
        setUrlMethod("7002");
    }

    /**
     * 获取短信营销信息
     */
    public void requestSmsMarketing(ResultCallbackAdapter<SmsMarketingEntity> resultCallback) {
        if (resultCallback != null) {
            listener = resultCallback;
            this.setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();
        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // fastjson fills fields by matching key names; keys without a matching field are skipped
        // by default.
        SmsMarketingEntity smsMarketingEntity = JSON.parseObject(baseEntity.result, SmsMarketingEntity.class);
        listener.onComplete(smsMarketingEntity);
    }
}
