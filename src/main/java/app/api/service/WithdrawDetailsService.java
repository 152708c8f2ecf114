package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.WithdrawDetailsEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 一笔提现的详情
 * <br/>
 * The interface number is not given anywhere in the code; "withdraw.details" names it until the
 * server's number is known. The result object is read into WithdrawDetailsEntity by field name.
 */
public class WithdrawDetailsService extends ApiRequest<String> {

    private ResultCallbackAdapter<WithdrawDetailsEntity> callback;

    public WithdrawDetailsService() {
        setUrlMethod("withdraw.details");
    }

    public void getWithdrawDetails(String withdrawId, ResultCallbackAdapter<WithdrawDetailsEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("wid", withdrawId);
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        callback.onComplete(JSON.parseObject(baseEntity.result, WithdrawDetailsEntity.class));
    }
}
