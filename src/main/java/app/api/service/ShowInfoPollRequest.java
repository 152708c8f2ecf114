/*
 * Fetches the poll data of one activity and passes it to a VoteOptionsCallback as a list of
 * options plus summary strings. showInfoPoll signs info_id and uid, stores the signed map for
 * createUrlParams and posts. When the response arrives, handleEntity reads the summary keys, turns
 * the info_vote_list string into one VoteOptionEntity per array element, and calls onVoteOptions
 * once with everything. Parsing failures end in onDataError instead.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.callback.VoteOptionsCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteOptionEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示投票活动界面数据接口
 */
public class ShowInfoPollRequest extends TaskHandler<String> {

    private VoteOptionsCallback callback;
    private Map<String, String> urlParams;
    //投票总数
    private String voteCount;
    //报名按钮小红点
    private String joinRed;
    //点赞按钮小红点
    private String likeRed;
    //评论按钮小红点
    private String discussRed;
    //活动类型
    private String kind;

    public ShowInfoPollRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void showInfoPoll(String uid, String info_id, VoteOptionsCallback callback) {
        // Only a non-null callback installs the listener, and every listener method then calls
        // into that callback.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ShowInfoPollListener());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("info_id", info_id);
        paramsMap.put("uid", uid);
        urlParams = ApiConfig.signParams("api.open.managerinfo.show_info_poll",
                paramsMap, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    public void handleEntity(BaseEntity baseEntity) throws JSONException {
        List<VoteOptionEntity> entityList = new ArrayList<>();

        JSONObject newJson = new JSONObject(baseEntity.result);

        // getString throws JSONException for any missing key among these, and the listener turns
        // that into a data error; only export_url is optional, defaulting to an empty string.
        voteCount = newJson.getString("vote_count");
        joinRed = newJson.getString("join_red");
        likeRed = newJson.getString("like_red");
        discussRed = newJson.getString("discuss_red");
        String export_url = newJson.optString("export_url", "");

        kind = newJson.getString("kind");

        String is_anonymous = newJson.getString("is_anonymous");
        // The vote list arrives as a string and is parsed again as an array; when
        // ApiStringUtils.isEmpty reports it empty, the callback still fires with an empty list.
        String info_vote_list = newJson.getString("info_vote_list");
        if (!ApiStringUtils.isEmpty(info_vote_list)) {
            JSONArray voteArray = new JSONArray(info_vote_list);
            VoteOptionEntity entity;
            for (int i = 0; i < voteArray.length(); i++) {
                JSONObject voteObject = voteArray.getJSONObject(i);
                entity = new VoteOptionEntity();
                entity.id = voteObject.getString("id");
                entity.option = voteObject.getString("option");
                entity.counts = voteObject.getString("counts");
                // Every option carries the same total and anonymity flag; with three options and
                // vote_count "10", each entity gets joinCounts "10" and keeps its own counts.
                entity.joinCounts = voteCount;  //投票总数
                entity.is_anonymous = is_anonymous;
                entityList.add(entity);
            }
        }
        // The summary values are also kept on the instance and are overwritten by each response.
        callback.onVoteOptions(entityList, kind, voteCount, joinRed, likeRed, discussRed, is_anonymous, export_url);

    }

    private class ShowInfoPollListener implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            callback.onComplete();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                handleEntity(result);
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
        public void onDataError(ResultErrorEntity resultErrorEntity) {
            callback.onDataError(resultErrorEntity);
        }
    }
}
