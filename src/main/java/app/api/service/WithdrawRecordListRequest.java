/*
 * Fetches one page of the user's wallet withdrawal records and reports them, with a paging state
 * and a money value, to a WithdrawRecordListener. requestWithdrawRecords signs the uid, a fixed
 * page size and the page number into params, which createUrlParams returns for the post.
 * WithdrawCallback relays transport events, runs parseWithdrawRecords on success and turns JSON
 * failures into onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.WithdrawRecordListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.WithdrawRecordEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRecordListRequest extends TaskHandler<String> {

    /**
     * The latest signed map; null until requestWithdrawRecords runs.
     */
    private Map<String, String> params;

    private WithdrawRecordListener listener;

    public WithdrawRecordListRequest() {
        this.mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 获取钱包提现
     *
     * @param user_id  用户id
     * @param page_num 页数
     * @param l        回调监听
     */
    public void requestWithdrawRecords(String user_id, String page_num, WithdrawRecordListener l){
        if (l != null) {
            this.listener = l;
            // Attached only when there is a listener, because every WithdrawCallback method calls
            // it.
            setOnTransListener(new WithdrawCallback());
        }
        Map<String, String> tempParams = new HashMap<>();
        tempParams.put("uid", user_id);
        // page_size is always 20.
        tempParams.put("page_size", "20");
        tempParams.put("page_num", page_num);
        params = ApiConfig.signParams("api.open.user.manager_withdraw_cash_record", tempParams,
                "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class WithdrawCallback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseWithdrawRecords(result);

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

    public void parseWithdrawRecords(BaseEntity result) throws JSONException{
        List<WithdrawRecordEntity> items = new ArrayList<>();
        JSONObject object = new JSONObject(result.result);

        // state holds the response's next_state, not a record state, and is the first argument of
        // onWithdrawRecordsLoaded.
        String state = object.getString("next_state");
        // The key is read exactly as "monery"; a response without it fails with JSONException.
        String money = object.getString("monery");
        // serverTime comes from the response envelope and is copied into every record, so all
        // records in a page share one value.
        String isTime = result.serverTime;

        // data must be present as an array; an empty array yields an empty list.
        JSONArray array = object.getJSONArray("data");
        for(int i=0; i<array.length(); i++) {
            JSONObject object1 = array.getJSONObject(i);
            WithdrawRecordEntity entity = new WithdrawRecordEntity();
            // date, title, describe, state and money are required for each record; any missing key
            // aborts the whole page.
            entity.date = object1.getString("date");
            entity.title = object1.getString("title");
            entity.describe =  object1.getString("describe");
            entity.state = object1.getString("state");
            entity.money = object1.getString("money");
            entity.serverTime = isTime;
            // id is optional; when it is absent, wid keeps WithdrawRecordEntity's default value.
            if (object1.has("id")) {
                entity.wid = object1.getString("id");
            }
            items.add(entity);
        }
        listener.onWithdrawRecordsLoaded(state, money, items);
    }
}
