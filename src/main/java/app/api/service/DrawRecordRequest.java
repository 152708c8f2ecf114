/*
 * Loads the withdrawal record details for a user and record id and hands them to a
 * DrawRecordListener as DrawRecordDetailsEntity objects. loadDrawRecords signs uid and wid with
 * the private secret, stores the map for createUrlParams and posts. The inner Callback feeds a
 * successful response to parseDrawRecords; JSON errors and data or network failures are forwarded
 * to the listener.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.DrawRecordListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.DrawRecordDetailsEntity;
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

public class DrawRecordRequest extends TaskHandler<String> {

    /**
     * Signed parameters, assigned before doPost because createUrlParams returns this field.
     */
    private Map<String, String> params;
    private DrawRecordListener listener;

    public DrawRecordRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadDrawRecords(String uid, String wid, DrawRecordListener listener) {
        // The Callback is installed only with a non-null listener; otherwise an earlier
        // registration stays active.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new Callback());
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", uid);
        paramsMap.put("wid", wid);
        // Signed with "2" and the app private secret, as uid and wid identify the user's records.
        params = ApiConfig.signParams("api.open.user.manager_withdraw_cash_details", paramsMap,
                "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * The response must contain a data array of objects, or getJSONArray throws and the listener
     * gets a data error.
     */
    public void parseDrawRecords(BaseEntity result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.result);
        JSONArray details = jsonObject.getJSONArray("data");
        List<DrawRecordDetailsEntity> records = new ArrayList<>();
        for (int i = 0; i < details.length(); i++) {
            // Each field is read through the inherited getString helper rather than
            // JSONObject.getString. For example, a three-element data array produces three
            // entities with content, date, state and invoiceHint in response order.
            JSONObject jsDetail = details.getJSONObject(i);
            DrawRecordDetailsEntity entity = new DrawRecordDetailsEntity();
            entity.content = getString(jsDetail, "content");
            entity.date = getString(jsDetail, "date");
            entity.state = getString(jsDetail, "state");
            entity.invoiceHint = getString(jsDetail, "invoiceHint");
            records.add(entity);
        }
        // Called only after all entries are read, so no partial list is reported.
        listener.onDrawRecordsLoaded(records);
    }

    /**
     * Connects TaskHandler events to DrawRecordListener and turns a JSONException from parsing
     * into an error entity.
     */
    private class Callback implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseDrawRecords(result);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity resultError) {
            listener.onDataError(resultError);
        }

        @Override
        public void onNetError(String msg) {
            listener.onNetError(msg);
        }

    }

}
