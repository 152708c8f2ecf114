/*
 * Submits a signed join request for an activity and passes the recommended trips in the response
 * to a TripListener. confirmJoinParty stores the callback, installs ConfirmJoinListener, signs
 * uid, infoId36 and joinPartyId, and posts. createUrlParams supplies the signed map to the base
 * class. When the post completes, parseResult reads recommend_list and passes on the parsed
 * TripEntity list; JSON errors are routed to onDataError.
 */
package app.api.service;

import app.api.service.callback.TripListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.TripEntity;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 立即报名
 */
public class ConfirmJoinPartyRequest extends TaskHandler<String> {
    private Map<String, String> params;
    private TripListener callback;

    public ConfirmJoinPartyRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * A null callback leaves any earlier listener in place; the parameters are still signed and
     * posted.
     */
    public void confirmJoinParty(String uid, String infoId36, String joinPartyId,
                                 TripListener callback) {
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ConfirmJoinListener());
        }

        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("infoId36", infoId36);
        map.put("joinPartyId", joinPartyId);
        // Signed with "2" and the private secret, the same arguments the other user-scoped
        // requests in this package use.
        params = ApiConfig.signParams("api.open.system.confirm_join_party", map, "2",
                AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * recommend_list is required; if it is absent getString throws and the listener gets a JSON
     * data error, not an empty list. The empty list assigned first is replaced by the parse
     * result.
     */
    public void parseResult(BaseEntity baseEntity) throws JSONException {
        List<TripEntity> advertListEntities = new ArrayList<>();
        JSONObject object = new JSONObject(baseEntity.result);
        String recommend = object.getString("recommend_list");
        advertListEntities = JSON.parseArray(recommend, TripEntity.class);
        callback.onTripsLoaded(advertListEntities);
    }

    /**
     * Relays connection, network and data errors unchanged, and turns a JSONException from parsing
     * into onDataError.
     */
    private class ConfirmJoinListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity baseEntity) {
            try {
                parseResult(baseEntity);
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onNetError(String msg) {
            callback.onNetError(msg);
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

    }
}
