/*
 * Requests one page of a user's participation trace and hands the parsed entries, plus the
 * next_state value, to a JoinTraceListener. loadJoinTrace builds a uid and page map, signs it with
 * the private secret and posts. The inner listener forwards connection start, data errors and
 * network errors unchanged. On success it calls parseJoinTrace, and a JSON failure becomes a data
 * error built by createJSONError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.JoinTraceListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.JoinTraceEntity;
import app.api.service.result.entity.ResultErrorEntity;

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
 * 功能: 参与足迹列表
 *
 */
public class JoinTraceRequest extends TaskHandler<String>{

    private Map<String, String> params;

    /**
     * Replaced only when loadJoinTrace receives a non-null listener. With a null argument, both
     * this field and the installed trans listener keep whatever an earlier call set.
     */
    private JoinTraceListener listener;

    public JoinTraceRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadJoinTrace(String uid, String next_page, JoinTraceListener l){
        if(l!=null) {
            listener = l;
            setOnTransListener(new JoinTraceTransListener());
        }
        Map<String,String> map = new HashMap();
        map.put("uid",uid);
        map.put("page_num",next_page);
        // User-scoped call: signed with mode "2" and AppConfig.privateSecret, unlike the public
        // requests signed with "1" and no secret.
        params = ApiConfig.signParams("api.open.user.join_trace", map, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * user_trace_list is read as a string and then re-parsed as an array. Each entry needs
     * info_title, action_desc_date, action_desc and action_date, or a JSONException aborts the
     * whole page. The listener is called once, with the full list.
     */
    public void parseJoinTrace(BaseEntity result)throws JSONException{
        List<JoinTraceEntity> list = new ArrayList<JoinTraceEntity>();
        JSONObject obj = new JSONObject(result.result);
        JSONArray array = new JSONArray(obj.getString("user_trace_list"));
        for(int i=0;i<array.length();i++){
            JoinTraceEntity entity = new JoinTraceEntity();
            JSONObject subobj = array.getJSONObject(i);
            entity.info_title = subobj.getString("info_title");
            entity.action_desc_date = subobj.getString("action_desc_date");
            entity.action_desc = subobj.getString("action_desc");
            entity.action_date = subobj.getString("action_date");
            list.add(entity);
        }
        // next_state is passed through as a raw string; what it means is left to the listener.
        String next = obj.getString("next_state");
        listener.onJoinTracesLoaded(list, next);
    }

    /**
     * 参与足迹listener
     */
    private class JoinTraceTransListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseJoinTrace(result);
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON failures are reported through the same onDataError path as server errors,
                // wrapped by createJSONError.
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onNetError(String err) {
            listener.onNetError(err);
        }
    }
}
