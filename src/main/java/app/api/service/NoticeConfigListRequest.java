/*
 * Fetches the notice configuration list and delivers it as MessageNoticeListEntity objects.
 * parseSuccessData reads the result as a JSON object, takes its configList field and binds that
 * array with fastjson. The parameter map is left empty.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.MessageNoticeListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeConfigListRequest extends ApiRequest<String> {

    /**
     * Typed to the entity rather than String because the callback receives the parsed list items.
     */
    private ResultCallbackAdapter<MessageNoticeListEntity> listener;

    public NoticeConfigListRequest() {
        this.setUrlMethod("1353");
    }

    public void requestNoticeConfigList(ResultCallbackAdapter<MessageNoticeListEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }

        paramsMap = new HashMap<>();

        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {

        // A result that is not a JSON object throws JSONException here, before the listener is
        // reached.
        JSONObject jsonObject = new JSONObject(baseEntity.result);

        // Each array element becomes one MessageNoticeListEntity, matched by field name.
        List<MessageNoticeListEntity> configList = JSON.parseArray(getString(jsonObject, "configList"), MessageNoticeListEntity.class);

        listener.onComplete(configList);
    }

}
