/*
 * Requests home page data under method code 4517 and passes the parsed list to a
 * ResultCallbackAdapter. requestHomeData registers the listener with ApiRequest, starts an empty
 * parameter map, lets getSysMap("2") add the system parameters and then posts. parseSuccessData
 * reads infoList as HomeDataEntity objects and passes them to onComplete together with the
 * countDesc string.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

public class HomeDataRequest extends ApiRequest<SearchEntity> {

    private ResultCallbackAdapter<HomeDataEntity> callback;

    public HomeDataRequest() {
        setUrlMethod("4517");
    }

    public void requestHomeData(ResultCallbackAdapter<HomeDataEntity> listener){
        if (listener != null) {
            callback = listener;
            setCallBackListener(listener);
        }

        // A fresh map for each call keeps entries from an earlier request out of this one.
        paramsMap = new HashMap<>();

        getSysMap("2");

        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity result) throws JSONException {

        JSONObject jsonObject = JSON.parseObject(result.result);
        List<HomeDataEntity> homeDataEntityList = JSON.parseArray(jsonObject.getString("infoList"), HomeDataEntity.class);
        callback.onComplete(homeDataEntityList, jsonObject.getString("countDesc"));
    }
}
