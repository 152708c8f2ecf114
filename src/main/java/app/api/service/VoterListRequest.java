/*
 * Fetches one page of the users who voted for a given option of a vote and reports them to a
 * VoterListener. requestVoters signs the uid, vote id, option id and page number, plus a fixed
 * page size, into params for createUrlParams, and then posts. VoterCallback relays transport
 * events and runs parseVoters on success; its JSON failures become data errors.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.config.ApiStringUtils;
import app.api.service.callback.VoterListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VoterEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoterListRequest extends TaskHandler<String> {

    /**
     * The latest signed parameters, replaced on each requestVoters call.
     */
    private Map<String, String> params;

    private VoterListener listener;

    public VoterListRequest() {
        this.mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 获取投票用户列表
     *
     * @param user_id   用户id
     * @param vote_id   投票活动id
     * @param option_id 选项id
     * @param page_num  页数
     * @param l         回调
     */
    public void requestVoters(String user_id, String vote_id, String option_id, String page_num, VoterListener l) {
        if (l != null) {
            this.listener = l;
            // Set only when there is a listener, because each VoterCallback method dereferences
            // it.
            setOnTransListener(new VoterCallback());
        }

        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("uid", user_id);
        tempParams.put("vote_id", vote_id);
        tempParams.put("option_id", option_id);
        tempParams.put("page_num", page_num);
        // The page size is fixed at 20, whatever the caller wants.
        tempParams.put("page_size", "20");

        params = ApiConfig.signParams("api.open.managerinfo.showinfo_vote_option", tempParams,
                "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class VoterCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseVoters(result);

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

    public void parseVoters(BaseEntity result) throws JSONException{
        List<VoterEntity> voterList = new ArrayList<>();
        JSONObject object = new JSONObject(result.result);
        // next_state, join_count and join_list are all required; a missing one throws
        // JSONException, which is reported as onDataError.
        String nextState = object.getString("next_state");
        String countNum = object.getString("join_count");
        // join_list is read as a string so that an empty value can be tested before it is parsed
        // as an array.
        String dataList = object.getString("join_list");
        // When join_list is empty, no array is parsed and the listener gets an empty list, not
        // null.
        if(!ApiStringUtils.isEmpty(dataList)){
            JSONArray dataArray = new JSONArray(dataList);
            for (int j = 0; j < dataArray.length(); j++) {
                JSONObject object1 = dataArray.getJSONObject(j);
                VoterEntity item = new VoterEntity();
                // Each voter needs user_id, user_name and join_date; these JSON names map onto the
                // entity's voterId, name and time.
                item.voterId = object1.getString("user_id");
                item.name = object1.getString("user_name");
                item.time = object1.getString("join_date");
                voterList.add(item);
            }
        }
        // countNum holds the server's join_count as received; it is separate from the size of
        // voterList.
        listener.onVotersLoaded(nextState, countNum, voterList);
    }
}
