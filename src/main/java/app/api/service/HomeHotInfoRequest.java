/*
 * Loads one page of popular activities for an area, drops repeated or excluded entries, and hands
 * the rest to a ResultCallbackAdapter. setExcludedIds sets ids that are left out of every later
 * page. requestHotInfo stores the listener and posts the area and page. parseSuccessData filters
 * hotInfoList and reports what remains together with hasNextPage.
 */
package app.api.service;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.ApiRequest;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeDataEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeHotInfoRequest extends ApiRequest<String> {
    /**
     * Set only when requestHotInfo is given a non-null listener, and parseSuccessData reports
     * through it.
     */
    private ResultCallbackAdapter<HomeDataEntity> callback;

    /**
     * 全部热门活动api
     */
    public HomeHotInfoRequest() {
        super();
        setUrlMethod("4510");
    }

    /**
     * Comma-separated infoId36 values. When it is empty, the only entries removed are duplicates
     * within a page.
     */
    private String filterIds = "";

    /**
     * 设置需要筛除的活动ID
     *
     * @param excludedIds 筛除的infoId
     */
    public void setExcludedIds(String excludedIds) {
        filterIds = excludedIds;
    }

    /**
     * 网络请求
     *
     * @param areaId   区域ID
     * @param pageNum  页码
     * @param listener 回调
     */
    public void requestHotInfo(String areaId, String pageNum, ResultCallbackAdapter<HomeDataEntity> listener) {
        if (listener != null) {
            this.callback = listener;
            setCallBackListener(listener);
        }
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", CommonUtil.encodeBase36(areaId));
        paramsMap.put("pageNum", pageNum);
        getSysMap("1");
        doPost();
    }

    @Override
    public void parseSuccessData(BaseEntity baseEntity) throws JSONException {
        JSONObject object = new JSONObject(baseEntity.result);
        List<HomeDataEntity> list = JSON.parseArray(object.getString("hotInfoList"), HomeDataEntity.class);
        List<HomeDataEntity> homeDataList = new ArrayList<>();
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            // Wrapping each id in commas makes matches whole-value. With filterIds "b,c" the test
            // string is ",b,c,", so ",b," matches but an id "bc" does not. For a page with ids a,
            // a, b: the first "a" sets ids to "a,"; the second is skipped because ",a," contains
            // ",a,"; and "b" is dropped by the filter.
            String id = "," + list.get(i).infoId36 + ",";
            if (!(("," + ids).contains(id) || ("," + filterIds + ",").contains(id))) {
                ids += list.get(i).infoId36 + ",";
                homeDataList.add(list.get(i));
            }
        }
        // A missing hasNextPage throws JSONException only after filtering is done; the value is
        // passed on as a one-element array.
        callback.onComplete(homeDataList,new String[] {object.getString("hasNextPage")});
    }
}
