/*
 * Builds batched requests to one endpoint for the home page, the Plus page and its query variant,
 * an info overview and VIP discount data, and parses the combined response. Each request method
 * stores its callback in its own field, rebuilds paramsMap with apiType "1" and an apiDataJson
 * array whose entries pair a sub-API code (apiUrl) with its parameters, then calls getSysMap and
 * doPost. The response is a JSON object keyed by those codes; parseSuccessData extracts each one
 * through getSubResult, which keeps a sub-result only when its state is 0. Listener fields are
 * never cleared, so every block whose listener this instance has stored runs on each response.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.HomePlusEntity;
import app.api.service.result.entity.HomeRecommendEntity;
import app.api.service.result.entity.OverViewEntity;
import app.api.service.result.entity.PlusVipEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeDataService extends ApiRequest<String> {
    /**
     * Each listener field is set by its matching request method and tested for null in
     * parseSuccessData to choose which result to build.
     */
    private ResultCallbackAdapter<HomeRecommendEntity> homeListener;
    private ResultCallbackAdapter<HomePlusEntity> plusListener;
    private ResultCallbackAdapter<HomePlusEntity> plusQueryListener;
    private ResultCallbackAdapter<OverViewEntity> overviewListener;
    private ResultCallbackAdapter<Map<String, String>> vipDiscountListener;

    public HomeDataService() {
        // Fixes the URL method for every request this service sends; the request kinds differ only
        // in paramsMap and the getSysMap argument.
        setUrlMethod("10");
    }

    // 获取首页banner活动
    public void requestHomeData(String areaId, ResultCallbackAdapter<HomeRecommendEntity> homeListener) {
        // A null callback leaves any earlier listener in place, so a callback stored by a previous
        // call on this instance can still receive the result.
        if (homeListener != null) {
            this.homeListener = homeListener;
            setCallBackListener(homeListener);
        }
        // paramsMap is replaced rather than cleared, so nothing from an earlier request on this
        // instance is sent again.
        paramsMap = new HashMap<>();
        paramsMap.put("apiType", "1");
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json;

            //首页banner
            json = new JSONObject();
            // The banner entry sends both the raw areaId and its encodeBase36 form along with a
            // fixed adCode; the Plus requests reuse code 4503 with other adCodes.
            json.put("apiUrl", "4503");
            JSONObject jsonParams4503 = new JSONObject();
            jsonParams4503.put("areaId", areaId);
            jsonParams4503.put("areaId36", HudongbaUtils.encodeBase36(areaId));
            jsonParams4503.put("adCode", "sylbtgl");
            json.put("apiParam", jsonParams4503);
            jsonArray.add(json);

            //首页标签
            json = new JSONObject();
            json.put("apiUrl", "5001");
            JSONObject jsonParams5001 = new JSONObject();
            jsonParams5001.put("areaId", areaId);
            jsonParams5001.put("areaId36", HudongbaUtils.encodeBase36(areaId));
            jsonParams5001.put("type", "1");
            json.put("apiParam", jsonParams5001);
            jsonArray.add(json);

            //首页热门活动
            json = new JSONObject();
            json.put("apiUrl", "4510");
            JSONObject jsonParams4510 = new JSONObject();
            jsonParams4510.put("areaId", areaId);
            jsonParams4510.put("areaId36", HudongbaUtils.encodeBase36(areaId));
            // Only the first page of the 4510 list is requested here.
            jsonParams4510.put("pageNum", "1");
            json.put("apiParam", jsonParams4510);
            jsonArray.add(json);

            // The array is sent as one JSON string; if building it throws, the exception is only
            // printed and the request is still posted without apiDataJson.
            paramsMap.put("apiDataJson", jsonArray.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getSysMap runs after paramsMap is complete and before doPost; this request passes "1",
        // while requestOverview and requestVipDiscount pass "2".
        getSysMap("1");
        doPost();
    }

    /**
     * Same shape as requestHomeData with two entries: the 4503 banner under a different adCode and
     * the 4516 list limited to page 1 with pageSize 3.
     */
    public void requestPlusData(String areaId, ResultCallbackAdapter<HomePlusEntity> plusListener) {
        if (plusListener != null) {
            this.plusListener = plusListener;
            setCallBackListener(plusListener);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("apiType", "1");
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json;

            //首页banner
            json = new JSONObject();
            json.put("apiUrl", "4503");
            JSONObject jsonParams4503 = new JSONObject();
            jsonParams4503.put("areaId", areaId);
            jsonParams4503.put("areaId36", HudongbaUtils.encodeBase36(areaId));
            jsonParams4503.put("adCode", "hyzqb");
            json.put("apiParam", jsonParams4503);
            jsonArray.add(json);

            json = new JSONObject();
            json.put("apiUrl", "4516");
            JSONObject jsonParams4516 = new JSONObject();
            jsonParams4516.put("areaId", areaId);
            jsonParams4516.put("areaId36", HudongbaUtils.encodeBase36(areaId));
            jsonParams4516.put("pageNum", "1");
            jsonParams4516.put("pageSize", "3");
            json.put("apiParam", jsonParams4516);
            jsonArray.add(json);

            paramsMap.put("apiDataJson", jsonArray.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSysMap("1");
        doPost();
    }

    /**
     * Identical to requestPlusData except for its adCode and the extra queryType "2" on the 4516
     * entry; its result is parsed the same way but delivered to plusQueryListener.
     */
    public void requestPlusQueryData(String areaId, ResultCallbackAdapter<HomePlusEntity> plusQueryListener) {
        if (plusQueryListener != null) {
            this.plusQueryListener = plusQueryListener;
            setCallBackListener(plusQueryListener);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("apiType", "1");
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json;

            //首页banner
            json = new JSONObject();
            json.put("apiUrl", "4503");
            JSONObject jsonParams4503 = new JSONObject();
            jsonParams4503.put("areaId", areaId);
            jsonParams4503.put("areaId36", HudongbaUtils.encodeBase36(areaId));
            jsonParams4503.put("adCode", "jxhdlb");
            json.put("apiParam", jsonParams4503);
            jsonArray.add(json);

            json = new JSONObject();
            json.put("apiUrl", "4516");
            JSONObject jsonParams4516 = new JSONObject();
            jsonParams4516.put("areaId", areaId);
            jsonParams4516.put("areaId36", HudongbaUtils.encodeBase36(areaId));
            jsonParams4516.put("pageNum", "1");
            jsonParams4516.put("pageSize", "3");
            jsonParams4516.put("queryType", "2");
            json.put("apiParam", jsonParams4516);
            jsonArray.add(json);

            paramsMap.put("apiDataJson", jsonArray.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSysMap("1");
        doPost();
    }

    /**
     * Bundles sub-APIs 51 and 550 for one info item; both carry the encodeBase36 form of infoId,
     * under info_id for 51 and infoId36 for 550, and only 550 takes days.
     */
    public void requestOverview(String infoId, String infoType, String days, ResultCallbackAdapter<OverViewEntity> overviewListener) {
        if (overviewListener != null) {
            this.overviewListener = overviewListener;
            setCallBackListener(overviewListener);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("apiType", "1");
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json;

            json = new JSONObject();
            // Sub-API 51 supplies the counters that fill otherInfoArray, and 550 supplies the
            // fields of OverViewEntity.
            json.put("apiUrl", "51");
            JSONObject jsonParams51 = new JSONObject();
            jsonParams51.put("info_id", HudongbaUtils.encodeBase36(infoId));
            jsonParams51.put("info_type", infoType);
            json.put("apiParam", jsonParams51);
            jsonArray.add(json);

            json = new JSONObject();
            json.put("apiUrl", "550");
            JSONObject jsonParams550 = new JSONObject();
            jsonParams550.put("infoId36", HudongbaUtils.encodeBase36(infoId));
            jsonParams550.put("infoType", infoType);
            jsonParams550.put("days", days);
            json.put("apiParam", jsonParams550);
            jsonArray.add(json);

            paramsMap.put("apiDataJson", jsonArray.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSysMap("2");
        doPost();
    }

    public void requestVipDiscount(ResultCallbackAdapter<Map<String, String>> vipDiscountListener) {
        if (vipDiscountListener != null) {
            this.vipDiscountListener = vipDiscountListener;
            setCallBackListener(vipDiscountListener);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("apiType", "1");
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject json;

            json = new JSONObject();
            // Sub-API 651 is sent with an empty parameter object.
            json.put("apiUrl", "651");
            JSONObject jsonParams651 = new JSONObject();
            json.put("apiParam", jsonParams651);
            jsonArray.add(json);

            json = new JSONObject();
            json.put("apiUrl", "6001");
            JSONObject jsonParams6001 = new JSONObject();
            // The coupon code is read from CopywriterConfig under vip_pay_couponcode each time the
            // request is built.
            jsonParams6001.put("couponCode", CopywriterConfig.getCopywriter("vip_pay_couponcode"));
            json.put("apiParam", jsonParams6001);
            jsonArray.add(json);

            paramsMap.put("apiDataJson", jsonArray.toJSONString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSysMap("2");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity ret) throws JSONException {
        // fastjson parse of the whole response; each block below reads its sub-results from this
        // one object.
        JSONObject jsonObject = JSON.parseObject(ret.result);
        if (homeListener != null) {
            HomeRecommendEntity entity = new HomeRecommendEntity();
            JSONObject jsonResult;

            // Each field of the entity is filled only when its sub-API succeeded; otherwise it
            // keeps the HomeRecommendEntity default and onComplete still fires.
            jsonResult = getSubResult(jsonObject, "4503");
            if (jsonResult != null) {
                entity.bannerList = JSON.parseArray(jsonResult.getString("adItemList"), HomeAdverEntity.class);
            }

            jsonResult = getSubResult(jsonObject, "5001");
            if (jsonResult != null) {
                // The raw tagGroupList string is both parsed into channelList and cached unchanged
                // as a string under SPUtil.searchTagGroupList.
                entity.channelList = JSON.parseArray(jsonResult.getString("tagGroupList"), SearchEntity.class);
                // 缓存搜索标签
                CacheUtil.putString(MainApplication.appContext, "SPUtil.searchTagGroupList", jsonResult.getString("tagGroupList"));
            }

            jsonResult = getSubResult(jsonObject, "4510");
            if (jsonResult != null) {
                List<HomeDataEntity> listData = JSON.parseArray(jsonResult.getString("hotInfoList"), HomeDataEntity.class);
                //排除重复数据
                List<HomeDataEntity> listData2 = new ArrayList<>();
                // Drops later items whose infoId36 was already seen, keeping first occurrences in
                // their order; for example ids [a, b, a, c] give [a, b, c].
                Set<String> tempID = new HashSet<>();
                for (int i = 0; i < listData.size(); i++) {
                    if (tempID.contains(listData.get(i).infoId36)) {
                        continue;
                    } else {
                        tempID.add(listData.get(i).infoId36);
                        listData2.add(listData.get(i));
                    }
                }
                entity.hotList = listData2;
                // hasNextPage is kept as the raw string.
                entity.hasHotNextPage = jsonResult.getString("hasNextPage");
            }
            homeListener.onComplete(entity);
        }
        // The Plus and Plus-query blocks parse identically; the tagGroupList of sub-API 4516
        // becomes dataList of PlusVipEntity.
        if (plusListener != null) {
            HomePlusEntity entity = new HomePlusEntity();
            JSONObject jsonResult;

            jsonResult = getSubResult(jsonObject, "4503");
            if (jsonResult != null) {
                entity.bannerList = JSON.parseArray(jsonResult.getString("adItemList"), HomeAdverEntity.class);
            }

            jsonResult = getSubResult(jsonObject, "4516");
            if (jsonResult != null) {
                entity.dataList = JSON.parseArray(jsonResult.getString("tagGroupList"), PlusVipEntity.class);
            }
            plusListener.onComplete(entity);
        }

        if (plusQueryListener != null) {
            HomePlusEntity entity = new HomePlusEntity();
            JSONObject jsonResult;

            jsonResult = getSubResult(jsonObject, "4503");
            if (jsonResult != null) {
                entity.bannerList = JSON.parseArray(jsonResult.getString("adItemList"), HomeAdverEntity.class);
            }

            jsonResult = getSubResult(jsonObject, "4516");
            if (jsonResult != null) {
                entity.dataList = JSON.parseArray(jsonResult.getString("tagGroupList"), PlusVipEntity.class);
            }
            plusQueryListener.onComplete(entity);
        }
        if (overviewListener != null) {
            OverViewEntity entity = new OverViewEntity();
            JSONObject jsonResult;

            jsonResult = getSubResult(jsonObject, "550");
            if (jsonResult != null) {
                // When 550 succeeds, the whole sub-result replaces the empty entity; otherwise
                // onComplete receives a fresh OverViewEntity.
                entity = JSON.parseObject(jsonResult.toJSONString(), OverViewEntity.class);
            }

            // Fixed slots: 0 hits, 1 share, 2 join, 3 moneyCount, 4 isPeriod, 5 infoUrl; all six
            // stay null when sub-API 51 did not succeed.
            String[] otherInfoArray = new String[6];
            jsonResult = getSubResult(jsonObject, "51");
            if (jsonResult != null) {
                otherInfoArray[0] = jsonResult.getString("hits");
                otherInfoArray[1] = jsonResult.getString("share");
                otherInfoArray[2] = jsonResult.getString("join");
                otherInfoArray[3] = jsonResult.getString("moneyCount");
                otherInfoArray[4] = jsonResult.getString("isPeriod");
                otherInfoArray[5] = jsonResult.getString("infoUrl");
            }
            overviewListener.onComplete(entity, otherInfoArray);
        }
        if (vipDiscountListener != null) {
            Map<String, String> resultMap = new HashMap<>();
            JSONObject jsonResult;

            jsonResult = getSubResult(jsonObject, "651");
            if (jsonResult != null) {
                resultMap.put("discountMoney", jsonResult.getString("discountMoney"));
                resultMap.put("discountDesc", jsonResult.getString("discountDesc"));
            } else {
                // A missing or failed 651 falls back to discountMoney "0" and an empty
                // discountDesc.
                resultMap.put("discountMoney", "0");
                resultMap.put("discountDesc", "");
            }

            jsonResult = getSubResult(jsonObject, "6001");
            if (jsonResult != null) {
                // The coupon amount is read from the discountMoney field of 6001 but stored as
                // couponMoney, so it does not overwrite the 651 discount.
                resultMap.put("couponMoney", jsonResult.getString("discountMoney"));
                resultMap.put("limitMoney", jsonResult.getString("limitMoney"));
            } else {
                // Fallback when 6001 fails: couponMoney "0" and limitMoney "1999".
                resultMap.put("couponMoney", "0");
                resultMap.put("limitMoney", "1999");
            }
            vipDiscountListener.onComplete(resultMap);
        }
    }

    // 子接口 state 为 0 时返回其 result, 否则返回 null
    private JSONObject getSubResult(JSONObject jsonObject, String apiUrl) {
        // Each sub-result arrives as a value keyed by its code and is re-parsed from its string
        // form; a missing key, a missing state or a non-zero state all give null.
        if (jsonObject.containsKey(apiUrl)) {
            JSONObject jsonSub = JSON.parseObject(jsonObject.getString(apiUrl));
            if (jsonSub.containsKey("state") && jsonSub.getInteger("state") == 0) {
                // Returns the result object, which is null when the sub-response has no result
                // field.
                return jsonSub.getJSONObject("result");
            }
        }
        return null;
    }
}
