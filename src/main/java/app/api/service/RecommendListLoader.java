/*
 * Loads a page of recommended items for an area from API method "4514" and returns them to a
 * ResultCallbackAdapter, with duplicates and excluded ids removed. loadRecommendList sends the
 * area id both plain and base-36 encoded, with recommendType "5", and posts. parseSuccessData
 * parses likeInfoList, filters it and passes the list plus the hasNextPage flag. The listener
 * field and the base-class callback are set together.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BadGatewayEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeDataEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐列表
 */
public class RecommendListLoader extends ApiRequest<BadGatewayEntity> {

    private String excludeIds = "";
    private ResultCallbackAdapter<HomeDataEntity> listener;

    public RecommendListLoader() {
        // 4514 推荐列表
        setUrlMethod("4514");
    }

    /**
     * Comma-separated ids, matched whole against each infoId36.
     */
    public void setExcludeIds(String excludeIds) {
        this.excludeIds = excludeIds;
    }

    /**
     * 推荐列表
     */
    public void loadRecommendList(String areaId, String pageNum, ResultCallbackAdapter<HomeDataEntity> listener) {
        if (listener != null) {
            this.listener = listener;
            setCallBackListener(listener);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", CommonUtils.encodeBase36(areaId));
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("recommendType", "5");
        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);
        List<HomeDataEntity> homeList = JSON.parseArray(jsonObject.getString("likeInfoList"), HomeDataEntity.class);

        // 去重并排除已有的条目
        List<HomeDataEntity> newHomeList = new ArrayList<>();
        // ids collects kept infoId36 values as "a,b,". Prefixing a comma and wrapping each id in
        // commas makes the check match whole ids only. E.g. with ids "ab," and id "b", ",ab," does
        // not contain ",b,", so b is kept.
        String ids = "";
        for (int i = 0; i < homeList.size(); i++) {
            String id = "," + homeList.get(i).infoId36 + ",";
            if (!("," + ids).contains(id)) {
                // The same comma wrapping applies to excludeIds, so an empty excludeIds excludes
                // nothing.
                if (!("," + excludeIds + ",").contains(id)) {
                    newHomeList.add(homeList.get(i));
                    ids += homeList.get(i).infoId36 + ",";
                }
            }

        }

        // hasNextPage is required; if it is missing, JSONException is thrown before the listener
        // hears anything.
        listener.onComplete(newHomeList, new String[]{jsonObject.getString("hasNextPage")});

    }

}
