/*
 * Fetches service-manager details from API method "1312" without request-specific fields, and maps
 * the reply onto a ServiceConsultantEntity with fastjson.
 */
package app.api.service;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ServiceConsultantEntity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 客服经理信息
 */
public class ServiceConsultantService extends ApiRequest<ServiceConsultantEntity> {
    private ResultCallbackAdapter<ServiceConsultantEntity> callback;

    public ServiceConsultantService() {
        setUrlMethod("1312");
    }

    public void queryConsultant(ResultCallbackAdapter<ServiceConsultantEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }

        // A fresh, empty map is made on each call, since this request has no fields of its own.
        paramsMap = new HashMap<>();
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity serviceResult) throws JSONException {
        // fastjson binds reply keys to the matching ServiceConsultantEntity properties, and the
        // whole entity is handed to onComplete.
        ServiceConsultantEntity entity = JSON.parseObject(serviceResult.result, ServiceConsultantEntity.class);
        callback.onComplete(entity);
    }
}
