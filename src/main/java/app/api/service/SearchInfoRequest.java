/*
 * Runs a search filtered by tag, area and price through path "4401" and turns each returned item
 * into a HomeDataNewEntity for a list. loadSearchResults stores the callback, installs
 * SearchInfoCallback, fills the parameter map, builds it and posts with headers. On success
 * handleEntity unwraps infoDataList, reads the nextState marker and the infoList array, builds the
 * entities with any icon lists, and passes the list and the marker to onHomeData. JSON failures
 * are reported as data errors through createJSONError.
 */
package app.api.service;

import app.api.service.callback.HomeDataCallback;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeDataNewEntity;
import app.api.service.result.entity.IconListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.base.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 搜索分页列表
 */
public class SearchInfoRequest extends BaseRequest {

    // 网络请求回调
    private HomeDataCallback callback;
    // 下一页状态mark
    private String stateText = "";

    public SearchInfoRequest() {
        setPath("4401");
    }

    /**
     * 搜索列表
     *
     * @param tagGroupId 标签组id
     * @param tagId      标签id
     * @param areaId     地区id
     * @param stateDate  分页状态时间
     * @param charge     是否收费
     * @param pageNum    分页page数
     */
    public void loadSearchResults(String tagGroupId, String tagId, String areaId, String stateDate, String charge, String sorting, String pageNum, String stateText, HomeDataCallback callback) {
        // If callback is null, this call installs no transport listener, and handleEntity has no
        // field to report to.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new SearchInfoCallback());
        }
        params = new HashMap<>();
        params.put("searchType", "1");
        params.put("tagGroupId", tagGroupId);
        // An empty area id is sent as is; any other id is base-36 encoded first, so "" never
        // reaches encodeBase36.
        if ("".equals(areaId)) {
            params.put("areaId36", areaId);
        } else {
            params.put("areaId36", HudongbaUtils.encodeBase36(areaId));
        }
        params.put("pageNum", pageNum);
        params.put("isCharge", charge);
        // A tag id of "0" is sent as "-1"; every other value, including null, is sent unchanged.
        String tag = "0".equals(tagId) ? "-1" : tagId;
        params.put("tagId", tag);
        // plusParty is "0" on every call, and searchType is "1" on every call.
        params.put("plusParty", "0");
        params.put("stateDate", stateDate);
        params.put("sorting", sorting);

        buildParams();
        doPostWithHeaders();
    }

    @Override
    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        // 请求成功
        List<HomeDataNewEntity> list = new ArrayList<>();

        // The result nests JSON inside strings: infoDataList is read as text and parsed again. If
        // it is missing, optString gives "", new JSONObject("") throws, and the search is reported
        // as a data error.
        JSONObject object = new JSONObject(baseEntity.result);
        String infoString = object.optString("infoDataList");
        JSONObject infoObject = new JSONObject(infoString);
        // 下一页提交状态数
        String stateText = infoObject.optString("nextState");
        // infoList is also read as text and then parsed. A missing key fails the same way as a
        // missing infoDataList.
        JSONArray infoArray = new JSONArray(infoObject.optString("infoList"));

        String adList = "";
        for (int i = 0; i < infoArray.length(); i++) {
            JSONObject advObject = infoArray.getJSONObject(i);
            HomeDataNewEntity entity = new HomeDataNewEntity();
            // The item id is stored in infoId36. adType "1" and imgType "0" are fixed for every
            // item.
            entity.infoId36 = getString(advObject, "infoId");
            adList += entity.adId + ",";
            entity.adType = "1";
            entity.imgType = "0";
            entity.plusDiscountPriceRange = getString(advObject, "plusDiscountPriceRange");
            entity.adImg = getString(advObject, "infoImageUrl");
            entity.infoTitle = getString(advObject, "infoTitle");
            entity.infoDate = getString(advObject, "info_start_date");
            entity.infoDistrict = getString(advObject, "infoAreaName");
            entity.infoPrice = getString(advObject, "priceWithSign");
            entity.joinLimitDesc = getString(advObject, "highlight");
            entity.clickLink = getString(advObject, "infoDetailUrl"); //接口链接
            // iconList is optional. When it is present, each element becomes an IconListEntity,
            // appended in order.
            if (advObject.has("iconList")) {
                JSONArray array = advObject.getJSONArray("iconList");
                for (int k = 0; k < array.length(); k++) {
                    JSONObject iconObject = array.getJSONObject(k);
                    IconListEntity iconEntity = new IconListEntity();
                    iconEntity.setIconHeight(getString(iconObject, "iconHeight"));
                    iconEntity.setIconId(getString(iconObject, "iconId"));
                    iconEntity.setIconUrl(getString(iconObject, "iconUrl"));
                    iconEntity.setIconWidth(getString(iconObject, "iconWidth"));
                    entity.iconList.add(iconEntity);
                }
            }
            // Items keep server order. After the loop, the list and the nextState marker go to
            // onHomeData together in one call.
            list.add(entity);
        }
        // 列表数据信息
        callback.onHomeData(list, stateText);
    }

    private class SearchInfoCallback implements TransListeners.TransListener<String> {

        /**
         * The start of the connection reaches the callback as onComplete.
         */
        @Override
        public void onBeginConnect() {
            // 请求开始
            callback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            // 请求成功
            try {
                handleEntity(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSONException from the nested parsing is reported to the callback as a data
                // error.
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity errorEntity) {
            // 错误码,服务器异常
            callback.onDataError(errorEntity);
        }

        @Override
        public void onNetError(String netError) {
            // 网络错误
            callback.onNetError(netError);
        }
    }
}
