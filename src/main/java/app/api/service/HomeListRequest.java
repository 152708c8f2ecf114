/*
 * Fetches one page of the home category list, filtered by type, sub-type, area and sort and paged
 * by start index and offset, and hands the items and the next-page state to a ListCallback. The
 * begin, data-error and network-error hooks forward straight to that same callback, and
 * parseSuccessData turns the result into the item list.
 */
package app.api.service;

import app.api.service.callback.ListCallback;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页分类列表（类型、子类型、地区、排序，按起点与偏移分页）
 * <br/>
 * The interface number is not given anywhere in the code; "home.type_list" names it until the
 * server's number is known. The page is read as the search list reads its own: "infoDataList" with
 * "nextState" and the items under "infoList".
 */
public class HomeListRequest extends ApiRequest<String> {

    private ListCallback callback;

    public HomeListRequest() {
        setUrlMethod("home.type_list");
    }

    public void request(String typeId, String subTypeId, String areaId, String sortType, String listType,
                        String startIndex, String offset, String pageSize, ListCallback callback) {
        // Unlike the adapter-based requests, the callback is only stored here and never passed to
        // setCallBackListener, so every event reaches it through the overrides below.
        if (callback != null) {
            this.callback = callback;
        }
        paramsMap = new HashMap<>();
        paramsMap.put("typeId", typeId);
        paramsMap.put("subTypeId", subTypeId);
        paramsMap.put("areaId", areaId);
        paramsMap.put("sortType", sortType);
        paramsMap.put("listType", listType);
        paramsMap.put("startIndex", startIndex);
        paramsMap.put("offset", offset);
        paramsMap.put("pageSize", pageSize);
        getSysMap("1");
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
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        // The infoDataList field is itself held as text, so it is parsed a second time as an
        // object; if it is missing, optString gives an empty string and this throws JSONException.
        JSONObject infoData = new JSONObject(new JSONObject(baseEntity.result).optString("infoDataList"));
        List<HomeDataNewEntity> list = new ArrayList<>();
        String infoList = infoData.optString("infoList");
        // When infoList is absent, the callback gets an empty list rather than null.
        if (!"".equals(infoList)) {
            list = JSON.parseArray(infoList, HomeDataNewEntity.class);
        }
        callback.onSuccess(list, infoData.optString("nextState"));
    }
}
