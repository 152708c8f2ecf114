/*
 * Fetches a poster's edit data from the web API and passes its content and upload settings to an
 * InfoStringListener. requestEditContent stores the callback, registers a ConnectListener, signs
 * the four request parameters into urlParams and posts. createUrlParams hands that stored map
 * back. When the transfer completes, ConnectListener parses the response and sends any JSON
 * failure to the same callback's onDataError.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.InfoStringListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取海报编辑信息
 */
public class EditContentService extends TaskHandler<String> {

    /**
     * Set only when requestEditContent gets a non-null argument; parseEditContent and every
     * ConnectListener method call it.
     */
    private InfoStringListener callback;
    /**
     * Signed parameters from the latest requestEditContent call; null until the first call.
     */
    private Map<String, String> urlParams;

    public EditContentService() {
        super();
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    /**
     * 获取海报编辑信息
     *
     * @param uid          用户id
     * @param infoId       海报id
     * @param infoType     海报类型
     * @param isNewContent
     * @param callback
     */
    public void requestEditContent(String uid, String infoId,
                                   String infoType, String isNewContent, InfoStringListener callback) {
        // A null callback skips both steps, so any earlier callback and listener stay in place.
        if (callback != null) {
            this.callback = callback;
            setOnTransListener(new ConnectListener());
        }
        Map<String, String> params = new HashMap<>();

        params.put("uid", uid);
        params.put("info_id", infoId);
        params.put("info_type", infoType);
        // The caller's isNewContent value is sent under the key isNewAppContent.
        params.put("isNewAppContent", isNewContent);

        // Signs the method name and parameters with the app's private secret; createUrlParams
        // returns this signed result, not params.
        urlParams = ApiConfig.signParams("api.open.managerinfo.show_edit_content", params, "2", AppConfig.privateSecret);

        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return urlParams;
    }

    /**
     * All four keys are read with getString, so a response missing any of them throws
     * JSONException before the callback runs, and ConnectListener reports that as a data error.
     */
    public void parseEditContent(BaseEntity entity) throws JSONException {
        JSONObject jsonObject = new JSONObject(entity.result);

        String content = jsonObject.getString("content");// 图文内容
        String image_upload_after = jsonObject.getString("image_upload_after");
        String movie_upload_after = jsonObject.getString("movie_upload_after");
        String swf_upload_after = jsonObject.getString("swf_upload_after");
        callback.onInfoLoaded(content, image_upload_after, movie_upload_after, swf_upload_after);
    }


    private class ConnectListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            callback.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity entity) {
            try {
                parseEditContent(entity);
            } catch (JSONException e) {
                e.printStackTrace();

                // Wraps the parse failure in the entity type onDataError takes, so the caller
                // handles it through the same path as server data errors.
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            callback.onDataError(entity);
        }

        @Override
        public void onNetError(String message) {
            callback.onNetError(message);
        }

    }
}
