/*
 * Fetches an existing vote-type item so its create page can be prefilled. requestShowInfo signs
 * uid, info_id and info_type under api.open.managerinfo.show_info_copy and posts them to
 * ApiConfig.webApiUrl. urlParams holds the signed map until createUrlParams returns it. On
 * success, parseVoteResult builds a VoteEntity and passes it to onVote. It joins the option texts
 * with "^", formats the end time and derives a multiple-choice label from count. Parse failures
 * and server or network errors go to the VoteListCallback instead.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.request.TransListeners.TransListener;
import app.api.service.request.TaskHandler;
import app.api.service.callback.VoteListCallback;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoteEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StringHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投票类新建页面信息获取接口
 */
public class VoteInfoService extends TaskHandler<String> {

    /**
     * Set only for a non-null callback; a null argument keeps the callback from an earlier call.
     */
    private VoteListCallback listener;

    /**
     * Null until requestShowInfo runs, then replaced on each call.
     */
    private Map<String, String> urlParams;

    public VoteInfoService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * @param listener 返回接口
     */
    public void requestShowInfo(String uid, String infoId, String infoType,
                                VoteListCallback listener) {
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
            // The caller's onComplete fires when the connection starts, before any vote data is
            // parsed.
            listener.onComplete();
        }

        @Override
        public void onComplete(BaseEntity baseData) {

            try {
                parseVoteResult(baseData);
            } catch (JSONException e) {
                e.printStackTrace();
                // Any missing required key ends here as a data error, and onVote is not called.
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
     * 投票信息返回结果解析
     *
     * @param baseData 服务器返回结果
     * @throws JSONException
     */
    public void parseVoteResult(BaseEntity baseData) throws JSONException {
        VoteEntity detailsData = new VoteEntity();

        JSONObject jsonObject = new JSONObject(baseData.result);
        // 标题
        detailsData.title = jsonObject.getString("title");
        // 投票说明
        detailsData.content = jsonObject.getString("content");

        // 票数是否可见
        detailsData.showResult = jsonObject.getString("result");

        // 选项
        JSONArray option = new JSONArray(jsonObject.getString("option"));
        // option is read as text and then parsed again as an array. Each item's option text is
        // appended with a trailing "^", so options A and B add "A^B^" to the current value of
        // options.
        for (int i = 0; i < option.length(); i++) {
            JSONObject optionItem = option.getJSONObject(i);
            detailsData.options = detailsData.options + optionItem.getString("option") + "^";
        }
        // 单选还是多选
        detailsData.kind = jsonObject.getString("kind");

        // 投票截止时间
        detailsData.deadline = getString(jsonObject, "end_time");
        // Only a non-blank end_time is formatted as yyyy-MM-dd HH:mm. A blank or null value is
        // kept exactly as the helper returned it.
        if (!StringHelper.isBlankOrNull(detailsData.deadline)) {
            detailsData.deadline = CommonUtils.formatMillisToDate(detailsData.deadline, "yyyy-MM-dd HH:mm");
        }

        // Without a count key, voteCount and voteText keep their defaults.
        if (jsonObject.has("count")) {
            detailsData.voteCount = jsonObject.getString("count");
            // voteText is set only when kind is "0". A count of "3" gives 多选，最多选3项, while an empty
            // count, "0" or "1" gives 多选，无限制.
            if ("0".equals(detailsData.kind)) {
                if (!ApiStringUtils.isEmpty(detailsData.voteCount)
                        && !"0".equals(detailsData.voteCount)
                        && !"1".equals(detailsData.voteCount)) {
                    detailsData.voteText = "多选，最多选" + detailsData.voteCount + "项";
                } else {
                    detailsData.voteText = "多选，无限制";
                }
            }
        }

        // These four keys are required even though they are read after the optional count block. A
        // reply missing one fails after the fields above have already been set on the entity,
        // which is then dropped.
        detailsData.imageUploadAfter = jsonObject.getString("image_upload_after");
        detailsData.movieUrls = jsonObject.getString("movie_upload_after");
        detailsData.swfUrls = jsonObject.getString("swf_upload_after");
        detailsData.joinLimitPub = jsonObject.getString("join_limit_pub");

        listener.onVote(detailsData);
    }

}
