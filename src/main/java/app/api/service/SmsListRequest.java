/*
 * Loads one page of SMS package entries from method 7030 and returns a has-next flag together with
 * the parsed list.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.DesenoSmsListEntity;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [短信套餐列表]<br/>
 */
public class SmsListRequest extends ApiRequest<String> {

    private ResultCallbackAdapter<DesenoSmsListEntity> smsListCallback;

    public SmsListRequest() {
        setUrlMethod("7030");
    }

    public void requestSmsList(String pageNum, ResultCallbackAdapter<DesenoSmsListEntity> callback) {

        if (callback != null) {
            smsListCallback = callback;
            setCallBackListener(smsListCallback);
        }

        paramsMap = new HashMap<>();
        paramsMap.put("pageNum", pageNum);

        // getSysMap("2") is called after paramsMap is filled and before doPost, in the same order
        // as the fans list request.
        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        JSONObject object = new JSONObject(entity.result);
        // hasNextPage must be present, or JSONObject.getString throws. The list is read as a
        // string and parsed by fastjson into DesenoSmsListEntity items.
        String isNext = object.getString("hasNextPage");
        List<DesenoSmsListEntity> list = JSON.parseArray(getString(object,"smsPackageList"),DesenoSmsListEntity.class);
        smsListCallback.onComplete(isNext, list);
    }


}
