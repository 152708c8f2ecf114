/*
 * Requests the shopList for one area through method 1301 and passes it, with a message, to a
 * FocusOrganizerListener. The request method stores the callback, sets the area parameters and
 * posts. The overridden hooks forward connection events to the callback, and parseSuccessData
 * converts the response.
 */
package app.api.service;

import app.api.service.callback.FocusOrganizerListener;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.FoucusOrganizerNoDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.IdEncodeUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FocusNoDynasicService extends ApiRequest<String> {
    private FocusOrganizerListener callback;

    public FocusNoDynasicService() {
        setUrlMethod("1301");
    }

    public void requestFocusNoDynasic(String areaId, FocusOrganizerListener callback) {
        if (callback != null) {
            this.callback = callback;
        }
        paramsMap = new HashMap<>();
        // The area goes out twice under two keys: once as given and once base-36 encoded.
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", IdEncodeUtils.encodeBase36(areaId));
        getSysMap("2");
        doPost();
    }

    @Override
    public void onBeginConnect() {
        callback.onBeginConnect();
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        callback.onDataError(entity);
    }

    @Override
    public void onNetError(String message) {
        callback.onNetError(message);
    }

    @Override
    public void parseSuccessData(BaseEntity entity)throws JSONException {
        JSONObject object = new JSONObject(entity.result);
        // fastjson converts the whole shopList array at once, and getString makes that key
        // required; msg is read through the inherited getString helper.
        List<FoucusOrganizerNoDynasicEntity> list = JSON.parseArray(object.getString("shopList"), FoucusOrganizerNoDynasicEntity.class);
        String msg = getString(object, "msg");
        callback.onFocusOrganizersLoaded(list, msg);
    }
}
