/*
 * Posts a discussion reply for an item. requestSendDiscuss signs uid, info_id, info_type, pId,
 * content, return_web and, when given, reply_user_id under api.open.system.send_discuss, then
 * posts them to ApiConfig.webApiUrl. The signed map is kept in urlParams for createUrlParams. The
 * inner ResponseListener routes each outcome to a TextSaveCallback method. The success path passes
 * the reply's result string on without parsing it.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.request.TaskHandler;
import app.api.service.callback.TextSaveCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存讨论回复接口
 */
public class SendDiscussService extends TaskHandler<String> {

    /**
     * Set only for a non-null callback; a null argument keeps the callback from an earlier call.
     */
    private TextSaveCallback listener;

    /**
     * Null until requestSendDiscuss runs, then replaced on each call.
     */
    private Map<String, String> urlParams;

    private final String apiName = "api.open.system.send_discuss";

    public SendDiscussService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 保存讨论回复
     *
     * @param uid         uid
     * @param infoId      信息id
     * @param specialType 信息类型
     * @param content     回复内容
     * @param replyUserId 被回复用户id，为空串时不提交
     * @param returnWeb   return_web参数
     * @param parentId    回复id
     * @param listener    返回接口
     */
    public void requestSendDiscuss(String uid, String infoId, String specialType, String content, String replyUserId,
                                   String returnWeb, String parentId, TextSaveCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ResponseListener());
        }

        Map<String, String> signMap = new HashMap<String, String>();

        signMap.put("uid", uid);
        signMap.put("info_id", infoId);
        signMap.put("info_type", specialType);
        signMap.put("pId", parentId);
        signMap.put("content", content);
        signMap.put("return_web", returnWeb);
        // Only the exact empty string leaves out reply_user_id. null does not equal "", so a null
        // id is still put into the map.
        if (!"".equals(replyUserId)) {
            signMap.put("reply_user_id", replyUserId);
        }
        // 生成签名参数
        urlParams = ApiConfig.signParams(apiName, signMap, "2", AppConfig.privateSecret);

        // 连接后台
        doPost();
    }

    private class ResponseListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The caller's onComplete fires when the connection starts.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseData) {
            // No JSON is parsed on success, so there is no JSONException to catch here.
            handleDiscussResult(baseData);
        }

        @Override
        public void onDataError(ResultErrorEntity dataError) {
            listener.onDataError(dataError);
        }

        @Override
        public void onNetError(String netError) {
            listener.onTextChanged(netError);
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * 讨论回复返回结果处理
     *
     * @param baseData api返回数据
     */
    public void handleDiscussResult(BaseEntity baseData) {
        listener.onNetError(baseData.result);
    }
}
