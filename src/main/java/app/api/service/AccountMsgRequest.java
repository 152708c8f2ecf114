/*
 * Requests API method "1305" with only system parameters. It maps the JSON result directly onto
 * AccountMsgEntity with fastjson and passes the entity to the stored ResultCallbackAdapter. load()
 * must be given the callback, because parseSuccessData reports to that field.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.BaseEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import org.json.JSONException;

public class AccountMsgRequest extends ApiRequest<String> {

    // 网络请求回调
    private ResultCallbackAdapter<AccountMsgEntity> callback;

    public AccountMsgRequest() {
        setUrlMethod("1305");
    }

    public void load(ResultCallbackAdapter<AccountMsgEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setCallBackListener(callback);
        }
        paramsMap = new HashMap<>();
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // fastjson fills AccountMsgEntity fields by matching key names and ignores keys with no
        // matching field.
        AccountMsgEntity entity = JSON.parseObject(baseEntity.result, AccountMsgEntity.class);
        // 返回说明
        callback.onComplete(entity);
    }
}
