/*
 * Publishes a vote through the api.open.vote.release_vote method and reports the vote's id and web
 * address to a VoteCallback. releaseVote stores the callback, sets the timeout, copies the entity
 * into a parameter map, signs the map with AppConfig.privateSecret and posts. The inner callback
 * sends successful replies to handleSuccess, which builds a VoteEntity and may update
 * AppConfig.selectedAreaId, and it forwards errors unchanged.
 */
package app.api.service;

import app.api.service.callback.VoteCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布投票
 */
public class ReleaseVoteService extends TaskHandler<String> {

    private final String apiMethod = "api.open.vote.release_vote";

    /**
     * Set only for a non-null argument, and read by handleSuccess and by the inner callback.
     */
    private VoteCallback listener;

    private Map<String, String> params;

    public ReleaseVoteService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void releaseVote(String uid, String is_preview, VoteEntity entity, VoteCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new ReleaseVoteCallback());
        }

        // Here the timeout of 60 * 1000 = 60000 is set before the map is built rather than after.
        setTimeOut(60 * 1000);

        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("is_preview", is_preview);

        if (entity != null) {
            map.put("title", entity.title);
            // describe is sent only for non-empty content, and result only for a showResult that
            // is neither null nor ""; every other entity field is put even when null.
            if (!ApiStringUtils.isEmpty(entity.content)) {
                map.put("describe", entity.content);
            }
            map.put("option", entity.option);
            if (null != entity.showResult && !"".equals(entity.showResult)) {
                map.put("result", entity.showResult);
            }
            // kind, voteCount and voteAnonymity go out as kind, count and is_anonymous, and
            // deadline goes out as end_time.
            map.put("kind", entity.kind);
            map.put("count", entity.voteCount);
            map.put("end_time", entity.deadline);
            map.put("join_limit_pub", entity.joinLimitPub);
            map.put("image_upload_after", entity.imageUploadAfter);
            map.put("movie_upload_after", entity.movieUploadAfter);
            map.put("swf_upload_after", entity.swfUploadAfter);
            map.put("is_anonymous", entity.voteAnonymity);
            map.put("update_id", entity.updateId);
        }

        // Stored before doPost so that createUrlParams returns the map signed for this call.
        params = ApiConfig.signParams(apiMethod, map, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    public void handleSuccess(BaseEntity data) throws JSONException {

        VoteEntity d = new VoteEntity();
        String userState = data.userState;

        // vote_id and web_url are required, and a reply missing either throws JSONException, which
        // the inner callback turns into a data error.
        JSONObject object = new JSONObject(data.result);
        String web_url = object.getString("web_url");
        String vote_id = object.getString("vote_id");

        d.userState = userState;
        d.shareId = vote_id;
        d.shareUrl = web_url;

        // updateId stays unset when the reply lacks it.
        if (object.has("updateId")) {
            d.updateId = object.getString("updateId");
        }

        if (object.has("create_shop")) {
            // When present, create_shop overwrites the global AppConfig.selectedAreaId.
            AppConfig.selectedAreaId = object.getString("create_shop");
        }

        listener.onVote(d);
    }

    private class ReleaseVoteCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            // Connection start is forwarded as onComplete.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity data) {
            try {
                handleSuccess(data);
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse failures reach the listener as data errors built by createJSONError.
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
