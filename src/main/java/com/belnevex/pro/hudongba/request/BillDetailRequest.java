/*
 * Posts a billId to path 2024 through doPostWithHeaders and delivers the parsed BillDetailEntity
 * to a BaseTransListener. It does not register the caller's listener directly. Instead it installs
 * the inner BillDetailCallback, which forwards connect, data and network events and routes
 * successful results through handleEntity.
 */
package com.belnevex.pro.hudongba.request;

import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.BillDetailEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.service.callback.BaseTransListener;
import app.api.service.request.TransListeners;
import com.alibaba.fastjson.JSON;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;

public class BillDetailRequest extends BaseRequest {
    public BillDetailRequest(){
        setPath("2024");
    }

    private BaseTransListener callback;

    public void loadBillDetail(String billId, BaseTransListener callback) {

        // The adapter is installed only when a callback is given, since every adapter method calls
        // through to the stored field.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new BillDetailCallback());
        }

        params = new HashMap<>();
        params.put("billId", billId);

        buildParams();
        doPostWithHeaders();
    }

    @Override public void handleEntity(BaseEntity entity) throws JSONException {

        BillDetailEntity data = JSON.parseObject(entity.result, BillDetailEntity.class);
        callback.onEvent(data);
    }

    /**
     * Sits between the transport's TransListener and the caller's listener. A JSONException thrown
     * while parsing becomes a data error through createJSONError instead of escaping the callback.
     */
    private class BillDetailCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity resultEntity) {
            try {
                handleEntity(resultEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            callback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String errorMessage) {
            callback.onNetError(errorMessage);
        }
    }
}
