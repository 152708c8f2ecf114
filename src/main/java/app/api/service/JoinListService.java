/*
 * Loads a page of sign-up management records for one activity and delivers them as a
 * JoinManageEntity. requestJoinManage registers a ConnectListener, signs the filter parameters,
 * together with the current user id, into urlParams and posts; createUrlParams returns that map.
 * On completion, parseJoinManage maps the whole response with fastjson. It then adds the frequency
 * options and share data by hand from their own keys.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.JoinManageEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreenEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名管理列表接口
 */
public class JoinListService extends TaskHandler<String> {

    /**
     * Used by parseJoinManage and every ConnectListener method; replaced only when a non-null
     * callback is passed.
     */
    private ResultCallbackAdapter<JoinManageEntity> callback;
    /**
     * Signed parameters from the latest requestJoinManage call; null before any call.
     */
    private Map<String, String> urlParams;

    /**
     * The method name signed into every request this class sends.
     */
    private final String apiName = "api.open.user.management.application";

    public JoinListService() {
        super();
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void requestJoinManage(String infoId, String pageNum, String state, String item_id, String searchWord,
                                  String frequencyId, ResultCallbackAdapter<JoinManageEntity> callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ConnectListener());
        }

        Map<String, String> params = new HashMap<>();

        // The user id comes from AppConfig, not from the caller.
        params.put("uid", AppConfig.getUserId());
        params.put("info_id", infoId);  // 活动id
        params.put("page_num", pageNum);    // 页码
        params.put("state", state);
        params.put("item_id",item_id);
        params.put("searchWord", searchWord);
        params.put("frequencyId", frequencyId);

        // Keeps only the signed map for createUrlParams; the unsigned params map is dropped after
        // this call.
        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * 解析报名管理列表
     *
     * @param entity
     * @throws JSONException
     */
    public void parseJoinManage(BaseEntity entity) throws JSONException {

        // Parses the same response text twice: once as a JSONObject for the hand-read parts, and
        // once through fastjson for the fields whose keys match the entity.
        JSONObject jsonObject = new JSONObject(entity.result);

        JoinManageEntity joinManageEntity = JSON.parseObject(entity.result, JoinManageEntity.class);

        // Each optional block runs only when its key is present; without it, that part keeps
        // whatever fastjson produced.
        if (jsonObject.has("frequencyList")) {
            JSONArray frequencyArray = jsonObject.getJSONArray("frequencyList");
            for (int i = 0; i < frequencyArray.length(); i++) {
                // Each option's frequencyId and name become an id and value pair, appended in
                // server order to the list held by the fastjson-built entity.
                JSONObject frequencyJSON = (JSONObject) frequencyArray.get(i);
                ScreenEntity screenEntity = new ScreenEntity();
                screenEntity.object_id = getString(frequencyJSON, "frequencyId");
                screenEntity.object_value = getString(frequencyJSON, "name");
                joinManageEntity.frequencyList.add(screenEntity);
            }
        }
        if (jsonObject.has("share_map")) {
            // The share_map keys are copied onto shareEntity under different field names, for
            // example share_description into shareSummary and weixin_tl_icon into timelineIconUrl.
            JSONObject jObject = jsonObject.getJSONObject("share_map");
            joinManageEntity.shareEntity.shareTitle = getString(jObject, "share_title");
            joinManageEntity.shareEntity.shareSummary = getString(jObject, "share_description");
            joinManageEntity.shareEntity.sendToSMS = getString(jObject, "share_sms");
            joinManageEntity.shareEntity.shareWechatUrl = getString(jObject, "share_wechat_url");
            joinManageEntity.shareEntity.shareWapUrl = getString(jObject, "share_wap_url");
            joinManageEntity.shareEntity.qqIconUrl = getString(jObject, "qq_icon");
            joinManageEntity.shareEntity.weiboIconUrl = getString(jObject, "weibo_icon");
            joinManageEntity.shareEntity.wechatIconUrl = getString(jObject, "weixin_msg_icon");
            joinManageEntity.shareEntity.timelineIconUrl = getString(jObject, "weixin_tl_icon");
            joinManageEntity.shareEntity.info_image = getString(jObject, "info_image");

        }
        // ghId and miniAppInfoLink are read from the top level of the response, not from inside
        // share_map, but are stored on the same share entity.
        if (jsonObject.has("ghId")) {
            joinManageEntity.shareEntity.ghId = getString(jsonObject, "ghId");
        }
        if (jsonObject.has("miniAppInfoLink")) {
            joinManageEntity.shareEntity.miniAppInfoLink = getString(jsonObject, "miniAppInfoLink");
        }

        callback.onComplete(joinManageEntity);
    }

    /**
     * Forwards connection events to the stored callback; a JSON failure in parseJoinManage reaches
     * the caller as onDataError, not as an exception.
     */
    private class ConnectListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                parseJoinManage(entity);
            } catch (JSONException e) {
                e.printStackTrace();

                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

        @Override
        public void onNetError(String message) {
            callback.onNetError(message);
        }

    }
}
