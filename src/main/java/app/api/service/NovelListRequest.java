/*
 * Requests one page of listings for an area through the signed api.open.info.novel action and
 * passes a HomeNewTypeEntity and next_page to a HomeNewTypeListener. loadNovels registers
 * NovelCallback and posts. On completion parseNovels maps each info_list element with fastjson,
 * and a JSONException becomes onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.HomeNewTypeListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.HomeNewTypeEntity;
import app.api.service.result.entity.NewTypePartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelListRequest extends TaskHandler<String> {

    public NovelListRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadNovels(String areaId, String pageNum,
                           HomeNewTypeListener callback) {
        // A null callback keeps the earlier callback and listener.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new NovelCallback());
        }

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("page_num", pageNum);
        // Falls back to the value cached under app_channel_id when areaId is null or empty.
        if (!HudongbaUtils.isNullOrEmpty(areaId)) {
            paramMap.put("area_id", areaId);
        } else {
            paramMap.put("area_id", CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201"));
        }
        urlParams = ApiConfig.signParams("api.open.info.novel", paramMap, "1", null);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return this.urlParams;
    }

    public void parseNovels(BaseEntity baseEntity) throws JSONException {
        HomeNewTypeEntity newTypeTopEntity = new HomeNewTypeEntity();

        JSONObject jsonObject = new JSONObject(baseEntity.result);
        String nextPage = getString(jsonObject, "next_page");
        // info_list is parsed as array text, so a value that is not a JSON array throws
        // JSONException.
        JSONArray infoArray = new JSONArray(getString(jsonObject, "info_list"));
        for (int i = 0; i < infoArray.length(); i++) {
            // Items are added in reply order, without the id filtering the other list requests
            // apply.
            NewTypePartyListEntity partyListEntity = JSON.parseObject(infoArray.getString(i), NewTypePartyListEntity.class);
            newTypeTopEntity.newTypeList.add(partyListEntity);
        }
        callback.onHomeNewTypeLoaded(newTypeTopEntity, nextPage);
    }

    private Map<String, String> urlParams; // api请求中的参数
    private HomeNewTypeListener callback;

    private class NovelCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseNovels(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String errorMsg) {
            callback.onNetError(errorMsg);
        }

        @Override
        public void onDataError(ResultErrorEntity result) {
            callback.onDataError(result);
        }
    }
}
