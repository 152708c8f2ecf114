/*
 * Publishes an article through the api.open.article.release_article method and reports the new
 * article's id and web address to an ArticleCallback. releaseArticle stores the callback, copies
 * the entity into a parameter map, raises the timeout, signs the map with AppConfig.privateSecret
 * and posts. The inner callback sends successful replies to the private handleSuccess, which
 * builds an ArticleEntity and may update AppConfig.selectedAreaId, and it forwards errors
 * unchanged.
 */
package app.api.service;

import app.api.service.callback.ArticleCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布资讯
 */
public class ReleaseArticleService extends TaskHandler<String> {

    private final String apiMethod = "api.open.article.release_article";

    /**
     * Set only for a non-null argument, and read by handleSuccess and by the inner callback.
     */
    private ArticleCallback listener;

    private Map<String, String> params;

    public ReleaseArticleService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void releaseArticle(String uid, String is_preview,
                               ArticleEntity entity, ArticleCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ReleaseArticleCallback());
        }

        // With a null entity only uid and is_preview are sent; otherwise every entity field is put
        // as it is, null included.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("is_preview", is_preview);

        if (entity != null) {
            map.put("title", entity.title);
            map.put("content", entity.content);
            map.put("join_limit_pub", entity.joinLimitPub);
            map.put("image_upload_after", entity.imageUploadAfter);
            map.put("movie_upload_after", entity.movieUploadAfter);
            map.put("swf_upload_after", entity.swfUploadAfter);
            map.put("update_id", entity.updateId);
        }

        // The timeout is raised to 60 * 1000 = 60000 before the map is signed and posted.
        setTimeOut(60 * 1000);

        // Stored before doPost so that createUrlParams returns the map signed for this call.
        params = ApiConfig.signParams(apiMethod, map, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private void handleSuccess(BaseEntity data) throws JSONException {

        ArticleEntity d = new ArticleEntity();
        String userState = data.userState;

        // web_url and article_id are required, and a reply without either throws JSONException,
        // which becomes a data error; updateId and create_shop are optional.
        JSONObject object = new JSONObject(data.result);
        String web_url = object.getString("web_url");
        String article_id = object.getString("article_id");

        d.userState = userState;
        d.infoId = article_id;
        d.infoUrl = web_url;
        if (object.has("updateId")) {
            d.updateId = object.getString("updateId");
        }

        if (object.has("create_shop")) {
            // When present, create_shop overwrites the global AppConfig.selectedAreaId, so the
            // change is visible outside this service.
            AppConfig.selectedAreaId = object.getString("create_shop");
        }

        // onArticle fires only after both required fields have been read.
        listener.onArticle(d);

    }

    private class ReleaseArticleCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // Connection start is forwarded as onComplete.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity data) {
            try {
                // Only the inner callback calls the private handleSuccess, and it converts a
                // JSONException into a data error.
                handleSuccess(data);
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
        public void onNetError(String error) {
            listener.onNetError(error);
        }
    }
}
