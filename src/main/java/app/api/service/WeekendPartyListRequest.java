/*
 * Loads a page of weekend activities for an area and date type, removing repeated or excluded
 * entries before reporting them. Paging depends on shared state. parseSuccessData stores the
 * server's opsIndex in AppConfig.userLocationText, and the next requestWeekendParties call for a
 * page other than "1" sends that value back.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.WeekendPartyEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeekendPartyListRequest extends ApiRequest<String> {
    private ResultCallbackAdapter<WeekendPartyEntity> callback;

    /**
     * 周末聚会列表api
     */
    public WeekendPartyListRequest() {
        super();
        setUrlMethod("4504");
    }

    /**
     * 网络请求
     *
     * @param areaId   区域id
     * @param pageNum  页数
     * @param dateType 日期类型
     * @param listener 监听
     */
    public void requestWeekendParties(String areaId, String pageNum, String dateType, ResultCallbackAdapter<WeekendPartyEntity> listener) {
        if (listener != null) {
            this.callback = listener;
            setCallBackListener(listener);
        }
        paramsMap = new HashMap<>();
        // Any pageNum other than "1", including null, sends the stored opsIndex; page 1 starts
        // without one.
        if (!"1".equals(pageNum)) {
            paramsMap.put("opsIndex", AppConfig.userLocationText);
        }
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("dateType", dateType);
        // An empty or null areaId falls back to the cached app_channel_id, or to "201" when
        // nothing is cached.
        if (CommonUtil.isNullOrEmpty(areaId)) {
            areaId = CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201");
        }
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", CommonUtil.encodeBase36(areaId));

        getSysMap("1");
        doPost();
    }

    /**
     * 去重
     */
    private String filterIds = "";

    public void setExcludedIds(String excludedIds) {
        filterIds = excludedIds;
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        List<WeekendPartyEntity> weekendList = new ArrayList<>();
        JSONObject object = new JSONObject(baseEntity.result);
        String hasNextPage = object.getString("hasNextPage");
        // Overwritten on every successful page, so the value sent with the request for page N+1 is
        // the one returned with page N.
        AppConfig.userLocationText = getString(object,"opsIndex");

        //解析筛除有重复的
        JSONArray array = new JSONArray(object.getString("infoList"));
        String ids = "";
        for (int i = 0; i < array.length(); i++) {
            WeekendPartyEntity entity = JSON.parseObject(array.getString(i), WeekendPartyEntity.class);
            String id = "," + entity.infoId36 + ",";
            // ids acts as a comma-wrapped set of ids already seen. With filterIds "x" and entries
            // x, y, y: x is excluded; the first y is kept and ids becomes "y,"; the second y is
            // skipped because ",y," contains ",y,".
            if (!(("," + ids).contains(id) || ("," + filterIds + ",").contains(id))) {
                ids += entity.infoId36 + ",";
                weekendList.add(entity);
            }
        }
        callback.onComplete(hasNextPage,weekendList);
    }
}
