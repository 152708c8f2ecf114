/*
 * Fetches the details of one article from the web API and turns the JSON reply into a
 * ResultArticleDetailsEntity for an ArticleDetailsListener. A caller calls requestDetails, which
 * stores the listener, installs the inner callback, signs the user and article ids and posts. The
 * base handler reads the signed map back through createUrlParams, and the callback's onComplete
 * hands the reply to parseResult. Connection start, data errors and network errors go straight to
 * the same listener, and a JSON parse failure is turned into a data error.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ArticleDetailsListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultArticleDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 获取图文详情页数据
 */
public class ArticleDetailsRequest extends TaskHandler<String> {
    /**
     * Method name passed to signParams, which selects the server operation this request calls.
     */
    private final String apiName = "api.open.managerinfo.show_info_article";

    /**
     * Set only when requestDetails receives a non-null listener, and read by every callback path
     * and by parseResult.
     */
    private ArticleDetailsListener listener;
    /**
     * Signed parameters built in requestDetails and returned unchanged from createUrlParams, so
     * they must be set before doPost runs.
     */
    private Map<String, String> urlParams;

    public ArticleDetailsRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * The callback is installed only for a non-null listener, so a call with null adds no result
     * delivery of its own.
     */
    public void requestDetails(String userId, String articleId, ArticleDetailsListener listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ArticleDetailsCallback());
        }

        Map<String, String> params = new HashMap<>();
        params.put("info_id", articleId);
        params.put("uid", userId);
        // Signs the two ids with the method name, the value "2" and the private secret held in
        // AppConfig; the resulting map replaces any earlier one.
        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);
        doPost();
    }

    /**
     * Bridges TaskHandler's transfer events to the article listener; a new instance is made on
     * each requestDetails call that has a listener.
     */
    private class ArticleDetailsCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(final BaseEntity data) {
            // A missing or mistyped key anywhere in parseResult throws JSONException, which is
            // reported as a data error, so the listener gets either the loaded entity or an error.
            try {
                parseResult(data);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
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
     * Required keys are read with JSONObject.getString, which throws when a key is absent;
     * optional keys are guarded by has() and left unset when absent, and a few go through the
     * two-argument getString helper.
     */
    public void parseResult(final BaseEntity data) throws JSONException {
        JSONObject result = new JSONObject(data.result);

        ResultArticleDetailsEntity entity = new ResultArticleDetailsEntity();

        entity.articleId = result.getString("info_id");
        entity.title = result.getString("info_title");
        entity.content = result.getString("info_content");
        entity.discussSum = result.getString("count_discuss");
        entity.sendTime = result.getString("post_date");
        entity.hits = result.getString("count_hits");
        entity.priseCount = result.getString("count_like");
        entity.shares = result.getString("count_share");
        entity.state = result.getString("info_state");
        entity.isLimited = result.getString("is_public");
        entity.webUrl = result.getString("web_url");
        entity.preview_url = result.getString("preview_url");
        // userState and serverTime come from the response envelope, not from the JSON body.
        entity.userState = data.userState;
        if (result.has("recommend_tip")) {
            entity.recommend_tip = result.getString("recommend_tip");
        }
        if (result.has("cover_image_url")) {
            entity.cover_image_url = result.getString("cover_image_url");
        }
        entity.serverTime = data.serverTime;

        // Each share field is written both to the nested shareEntity and to the matching top-level
        // field, so either copy can be read.
        JSONObject shareData = result.getJSONObject("share_map");
        entity.shareEntity.shareTitle = entity.shareTitle = shareData.getString("share_title");
        entity.shareEntity.shareSummary = entity.shareSummary = shareData.getString("share_description");
        entity.shareEntity.sendToSMS = entity.sendToSMS = shareData.getString("share_sms");
        entity.shareEntity.shareWechatUrl = entity.shareWechatUrl = shareData.getString("share_wechat_url");
        entity.shareEntity.shareWapUrl = entity.shareWapUrl = shareData.getString("share_wap_url");
        entity.shareEntity.qqIconUrl = entity.qqIconUrl = shareData.getString("qq_icon");
        entity.shareEntity.weiboIconUrl = entity.weiboIconUrl = shareData.getString("weibo_icon");
        entity.shareEntity.wechatIconUrl = entity.wechatIconUrl = shareData.getString("weixin_msg_icon");
        entity.shareEntity.timelineIconUrl = entity.timelineIconUrl = shareData.getString("weixin_tl_icon");
        entity.shareEntity.info_image = getString(shareData, "info_image");

        // share_map and red_map must both be present; getJSONObject throws otherwise, ending the
        // parse as a data error.
        JSONObject redData = result.getJSONObject("red_map");
        entity.joinRed = redData.getString("join_red");
        entity.priseRed = redData.getString("like_red");
        entity.commentRed = redData.getString("discuss_red");

        entity.scene_id = result.getString("scene_id");
        entity.template_id = result.getString("template_id");
        if (result.has("recommend_hint")) {
            entity.recommend_hint = result.getString("recommend_hint");
        }

        if (result.has("info_recommend_info")) {
            entity.info_recommend_info = result.getString("info_recommend_info");
        }

        entity.shield_description = getString(result, "shield_description");
        entity.info_state = getString(result, "info_state");
        entity.shield_state = getString(result, "shield_state");
        entity.is_new_content = getString(result, "is_new_content");
        entity.content_tips = getString(result, "content_tips");

        // Reached only after every field is set; any earlier throw skips this call.
        listener.onArticleDetailsLoaded(entity);
    }
}
