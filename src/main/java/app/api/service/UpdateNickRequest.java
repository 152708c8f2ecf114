/*
 * Changes a user's nickname through the updatenick API. requestUpdateNick signs the uid and new
 * name with the private secret and posts, and createUrlParams returns the signed map to the base
 * handler. The inner callback signals connection start through the listener's onComplete and
 * forwards errors. On success it builds a ResultUpdateNickEntity without reading the reply body.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultUpdateNickEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UpdateNickRequest extends TaskHandler<String> {
    private final String apiName = "api.open.user.updatenick";

    /**
     * Written with its full name because the inner class UpdateNickCallback has the same simple
     * name and would shadow it.
     */
    private app.api.service.callback.UpdateNickCallback listener;
    private Map<String, String> urlParams;

    public UpdateNickRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * The callback is installed only for a non-null listener.
     */
    public void requestUpdateNick(String uid, String name, app.api.service.callback.UpdateNickCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new UpdateNickCallback());
        }

        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("new_nick", name);
        urlParams = ApiConfig.signParams(apiName, params, "2", AppConfig.privateSecret);
        doPost();
    }

    private class UpdateNickCallback implements TransListeners.TransListener<String> {

        /**
         * Connection start is signalled through the listener's onComplete.
         */
        @Override
        public void onBeginConnect() {
            listener.onComplete();
        }

        @Override
        public void onComplete(final BaseEntity data) {
            try {
                parseResult(data);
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
        public void onNetError(String netError) {
            listener.onNetError(netError);
        }
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * Sets state to "0" and copies serverTime from the envelope, so every successful reply
     * produces the same kind of entity whatever its body holds.
     */
    public void parseResult(final BaseEntity data) throws JSONException {
        ResultUpdateNickEntity entity = new ResultUpdateNickEntity();
        entity.serverTime = data.serverTime;
        entity.state = "0";

        listener.onUpdateNick(entity);
    }

}
