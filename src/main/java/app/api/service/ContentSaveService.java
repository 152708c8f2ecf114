/*
 * Saves the extra introduction content of an item. requestSaveContent signs the ids, type,
 * content, isNewAppContent and the three uploaded-media strings under the show_edit_content_save
 * method, then posts them to ApiConfig.webApiUrl. The signed map waits in urlParams until
 * createUrlParams returns it for the post. The inner ResponseListener passes errors straight to
 * the caller's ShareCallback. On success it runs parseContentResult, which reads the saved
 * content, a description and an optional share block, then reports all three through onShare.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.request.TaskHandler;
import app.api.service.callback.ShareCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充介绍内容保存接口
 */
public class ContentSaveService extends TaskHandler<String> {

    /**
     * Set only for a non-null callback; a null argument keeps any callback from an earlier call.
     */
    private ShareCallback listener;

    /**
     * Null until requestSaveContent runs, then replaced on each call.
     */
    private Map<String, String> urlParams;

    /**
     * Method name that ApiConfig.signParams signs along with the parameters.
     */
    private final String apiName = "api.open.managerinfo.show_edit_content_save";

    public ContentSaveService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 补充介绍内容保存
     *
     * @param uid              uid
     * @param infoId           信息id
     * @param type             信息类型
     * @param partyType        活动类型
     * @param content          编辑内容
     * @param imageUploadAfter 上传后的图片
     * @param movieUploadAfter 上传后的视频
     * @param swfUploadAfter   上传后的swf
     * @param isNewAppContent  是否新版内容
     * @param listener         返回接口
     */
    public void requestSaveContent(String uid, String infoId, String type, String partyType, String content,
                                   String imageUploadAfter, String movieUploadAfter, String swfUploadAfter,
                                   String isNewAppContent, ShareCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ResponseListener());
        }

        // A new map is built on each call, so no parameter from an earlier save is reused.
        Map<String, String> signMap = new HashMap<String, String>();

        signMap.put("uid", uid);
        signMap.put("info_id", infoId);
        signMap.put("info_type", type);
        signMap.put("partyType", partyType);
        signMap.put("content", content);
        signMap.put("isNewAppContent", isNewAppContent);
        signMap.put("image_upload_after", imageUploadAfter);
        signMap.put("movie_upload_after", movieUploadAfter);
        signMap.put("swf_upload_after", swfUploadAfter);
        // 生成签名参数
        urlParams = ApiConfig.signParams(apiName, signMap, "2", AppConfig.privateSecret);

        // 连接后台
        doPost();
    }

    private class ResponseListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The caller's onComplete fires when the connection begins, not when the save result
            // is parsed.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseData) {

            try {
                parseContentResult(baseData);
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSONException during parsing ends here as a data error, and onShare is not
                // called. This includes a share_map that is present but is not an object.
                listener.onDataError(createJSONError(e));
            }

        }

        @Override
        public void onDataError(ResultErrorEntity dataError) {
            listener.onDataError(dataError);
        }

        @Override
        public void onNetError(String netError) {
            listener.onNetError(netError);
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * 内容保存返回结果解析
     *
     * @param baseData 服务器返回结果
     * @throws JSONException
     */
    public void parseContentResult(BaseEntity baseData) throws JSONException {
        JSONObject jsonObject = new JSONObject(baseData.result);

        // The text fields use the inherited getString helper. share_map itself is read with
        // getJSONObject, which throws when the value is not a JSON object.
        String content = getString(jsonObject, "info_content");
        // Stays null when the reply has no share_map key, so onShare can receive a null share
        // entity.
        ShareEntity shareData = null;
        if (jsonObject.has("share_map")) {
            JSONObject shareMap = jsonObject.getJSONObject("share_map");
            shareData = new ShareEntity();
            // 分享标题
            shareData.shareTitle = getString(shareMap, "share_title");
            // 内容简介
            shareData.shareSummary = getString(shareMap, "share_description");
            // 短信分享
            shareData.sendToSMS = getString(shareMap, "share_sms");
            // 微信图标
            shareData.wechatIconUrl = getString(shareMap, "weixin_msg_icon");
            // 分享链接
            shareData.shareWapUrl = getString(shareMap, "share_wap_url");
            // qq图标
            shareData.qqIconUrl = getString(shareMap, "qq_icon");
            // 微博图标
            shareData.weiboIconUrl = getString(shareMap, "weibo_icon");
            // 微信分享地址
            shareData.shareWechatUrl = getString(shareMap, "share_wechat_url");
            // 微信朋友圈图标
            shareData.timelineIconUrl = getString(shareMap, "weixin_tl_icon");
        }
        String amendTitle = getString(jsonObject, "describe");
        // Argument order: the saved content first, then the describe text as the amended title,
        // then the share data or null.
        listener.onShare(content, amendTitle, shareData);

    }
}
