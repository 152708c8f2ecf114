/*
 * Posts a paged, filtered query for an info id and the current user's id, signed with a private
 * secret, and delivers the parsed JoinManageEntity to a ResultCallbackAdapter. loadJoinManage
 * registers JoinManageCallback, builds the parameters and posts. On completion parseJoinManage
 * maps the reply with fastjson, then fills frequencyList and the share data by hand from the same
 * text. Any JSONException becomes onDataError.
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

public class JoinManageRequest extends TaskHandler<String> {

    public JoinManageRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadJoinManage(String infoId, String pageNum, String state,
                               String itemId, String searchWord, String frequencyId, String pos,
                               ResultCallbackAdapter<JoinManageEntity> callback) {
        // A null callback keeps the earlier callback and listener.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new JoinManageCallback());
        }

        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", AppConfig.getUserId());
        paramMap.put("info_id", infoId);
        paramMap.put("page_num", pageNum);
        paramMap.put("state", state);
        paramMap.put("item_id", itemId);
        paramMap.put("searchWord", searchWord);
        paramMap.put("frequencyId", frequencyId);
        paramMap.put("pos", pos);
        // Unlike the list requests, this signature passes "2" and AppConfig.privateSecret instead
        // of "1" and null.
        urlParams = ApiConfig.signParams("api.open.user.management.application", paramMap,
                "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return this.urlParams;
    }

    public void parseJoinManage(BaseEntity baseEntity) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseEntity.result);
        // fastjson maps the whole reply first; the manual steps below then append to the lists and
        // share fields of that same entity.
        JoinManageEntity AllJoinEntity = JSON.parseObject(baseEntity.result, JoinManageEntity.class);
        if (jsonObject.has("frequencyList")) {
            JSONArray frequencyArray = jsonObject.getJSONArray("frequencyList");
            for (int i = 0; i < frequencyArray.length(); i++) {
                // Each element is cast to JSONObject, so it must be a JSON object; frequencyId and
                // name become object_id and object_value.
                JSONObject code = (JSONObject) frequencyArray.get(i);
                ScreenEntity screenEntity = new ScreenEntity();
                screenEntity.object_id = getString(code, "frequencyId");
                screenEntity.object_value = getString(code, "name");
                AllJoinEntity.frequencyList.add(screenEntity);
            }
        }
        // 分享
        if (jsonObject.has("share_map")) {
            // getJSONObject throws JSONException when share_map is not an object. Several keys are
            // renamed, for example share_description becomes shareSummary and weixin_tl_icon
            // becomes timelineIconUrl.
            JSONObject shareMap = jsonObject.getJSONObject("share_map");
            AllJoinEntity.shareEntity.shareTitle = getString(shareMap, "share_title");
            AllJoinEntity.shareEntity.shareSummary = getString(shareMap, "share_description");
            AllJoinEntity.shareEntity.sendToSMS = getString(shareMap, "share_sms");
            AllJoinEntity.shareEntity.shareWechatUrl = getString(shareMap, "share_wechat_url");
            AllJoinEntity.shareEntity.shareWapUrl = getString(shareMap, "share_wap_url");
            AllJoinEntity.shareEntity.qqIconUrl = getString(shareMap, "qq_icon");
            AllJoinEntity.shareEntity.weiboIconUrl = getString(shareMap, "weibo_icon");
            AllJoinEntity.shareEntity.wechatIconUrl = getString(shareMap, "weixin_msg_icon");
            AllJoinEntity.shareEntity.timelineIconUrl = getString(shareMap, "weixin_tl_icon");
            AllJoinEntity.shareEntity.info_image = getString(shareMap, "info_image");
        }
        // Reached only after both optional sections have parsed without a JSONException.
        callback.onComplete(AllJoinEntity);
    }

    private final String actionName = "api.open.user.management.application";
    private Map<String, String> urlParams; // api请求中的参数
    private ResultCallbackAdapter<JoinManageEntity> callback;

    private class JoinManageCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseJoinManage(baseEntity);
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
