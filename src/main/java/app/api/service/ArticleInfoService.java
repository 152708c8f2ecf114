/*
 * Fetches an existing article-type item so its create page can be prefilled. requestShowInfo signs
 * uid, info_id and info_type under the api.open.managerinfo.show_info_copy method and posts them
 * to ApiConfig.webApiUrl. The signed map is kept in urlParams, and createUrlParams returns it for
 * the post. Replies arrive on the inner ResponseListener, which passes errors straight to the
 * caller's ArticleListCallback. On success it runs parseArticleResult, which fills an
 * ArticleEntity and delivers it through onArticle.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.request.TaskHandler;
import app.api.service.callback.ArticleListCallback;
import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章类新建页面信息获取接口
 */
public class ArticleInfoService extends TaskHandler<String> {

    /**
     * Set only when a non-null callback is passed; a null argument leaves the callback from any
     * earlier call in place.
     */
    private ArticleListCallback listener;

    /**
     * Stays null until a request method has run, and each call replaces it.
     */
    private Map<String, String> urlParams;

    public ArticleInfoService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param listener 返回接口
     */
    public void requestShowInfo(String uid, String infoId, String infoType,
                                ArticleListCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ResponseListener());
        }

        Map<String, String> signMap = new HashMap<>();

        signMap.put("uid", uid);
        signMap.put("info_id", infoId);
        signMap.put("info_type", infoType);

        // 生成签名参数
        urlParams = ApiConfig.signParams("api.open.managerinfo.show_info_copy", signMap, "2", AppConfig.privateSecret);

        // 连接后台
        doPost();
    }

    private class ResponseListener implements TransListener<String> {

        @Override
        public void onBeginConnect() {
            // The caller's onComplete fires as soon as the connection starts, before any reply is
            // seen.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseData) {

            try {
                parseArticleResult(baseData);
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply missing any of the six required keys ends up here as a data error built
                // by createJSONError, and onArticle is not called.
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
     * 文章信息返回结果解析
     *
     * @param baseData 服务器返回结果
     * @throws JSONException
     */
    public void parseArticleResult(BaseEntity baseData) throws JSONException {
        ArticleEntity detailsData = new ArticleEntity();

        JSONObject jsonObject = new JSONObject(baseData.result);

        // Every key is read with JSONObject.getString, so each one must be present or a
        // JSONException is thrown before onArticle.
        detailsData.title = jsonObject.getString("title");
        detailsData.content = jsonObject.getString("content");
        detailsData.imageUploadAfter = jsonObject.getString("image_upload_after");
        detailsData.movieUrls = jsonObject.getString("movie_upload_after");
        detailsData.swfUrls = jsonObject.getString("swf_upload_after");
        detailsData.joinLimitPub = jsonObject.getString("join_limit_pub");

        listener.onArticle(detailsData);
    }

}
