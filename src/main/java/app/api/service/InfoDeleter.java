/*
 * Sends a signed delete request for an info item and tells an ActionCompletedListener when the
 * server answers. deleteInfo stores the listener, installs InfoDeleteCallback, signs the
 * parameters into urlParams and posts. createUrlParams returns that map to the base class. The
 * callback forwards connect and error events unchanged and calls onActionCompleted on completion
 * without reading the reply body.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.ActionCompletedListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class InfoDeleter extends TaskHandler<String> {

    private ActionCompletedListener listener;
    private Map<String, String> urlParams;

    public InfoDeleter() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void deleteInfo(String uid, String infoId, String infoType, String actionType, final ActionCompletedListener listener) {
        // With a null listener no callback is installed, so the delete still posts but nothing is
        // told of the outcome, unless an earlier call's callback is still installed, which then
        // reports to that earlier listener.
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new InfoDeleteCallback());
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("uid", uid);
        paramMap.put("info_id", infoId);
        paramMap.put("info_type", infoType);
        paramMap.put("action_type", actionType);
        // Signed with version "2" and the app's private secret, like the other per-user
        // managerinfo calls.
        urlParams = ApiConfig.signParams("api.open.user.manager_info_delete", paramMap, "2", AppConfig.privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * The entity is ignored, so any response the base class treats as complete counts as a
     * finished delete.
     */
    public void handleDeleteResult(BaseEntity entity) {
        listener.onActionCompleted();
    }

    private class InfoDeleteCallback implements TransListeners.TransListener<String> {
        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onNetError(String error) {
            listener.onNetError(error);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            listener.onDataError(error);
        }

        @Override
        public void onComplete(BaseEntity result) {
            handleDeleteResult(result);
        }
    }
}
