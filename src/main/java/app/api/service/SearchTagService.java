/*
 * Fetches the search tag groups for an area under method 5001. It caches the raw tagGroupList
 * text, then delivers the groups parsed into SearchEntity objects through the caller's callback.
 */
package app.api.service;

import app.api.service.request.ApiRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.SearchEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取搜索标签
 */
public class SearchTagService extends ApiRequest<SearchEntity> {

    private ResultCallbackAdapter<SearchEntity> callback;

    public SearchTagService() {
        setUrlMethod("5001");
    }

    public void requestTagGroups(String areaId, ResultCallbackAdapter<SearchEntity> listener) {
        if (listener != null) {
            this.callback = listener;
            setCallBackListener(listener);
        }

        // Replaced on every call. areaId36 carries whatever CommonUtils.encodeBase36 returns for
        // areaId.
        paramsMap = new HashMap<>();
        paramsMap.put("areaId", areaId);
        paramsMap.put("areaId36", CommonUtils.encodeBase36(areaId));

        getSysMap("1");

        // 连接后台
        doPost();
    }

    /**
     * 标签分组内容填充
     * @param baseData  返回数据
     * @throws JSONException
     */
    @Override
    public void parseSuccessData(BaseEntity baseData) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseData.result);
        // 缓存标签分组
        CacheUtil.putString(MainApplication.appContext, "SPUtil.searchTagGroupList", getString(jsonObject, "tagGroupList"));
        List<SearchEntity> searchTagList = JSON.parseArray(getString(jsonObject, "tagGroupList"),
                SearchEntity.class);

        callback.onComplete(searchTagList);
    }

}
