/*
 * Fetches notice and version information from one endpoint in two variants: an anonymous one and
 * one scoped to a user. Both load methods build optional label ids into a map, sign it and post.
 * On success the inner listener passes the response to AppConfigParser.parseNoticeAndVersion and
 * hands the resulting entity to the NoticeVersionListener. A parse failure is reported as a data
 * error through createJSONError, and other callbacks are forwarded unchanged.
 */
package app.api.service;

import app.api.config.ApiConfig;
import app.api.service.callback.NoticeVersionListener;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.NoticeAndVersionEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppConfigParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * @desc     : 公告和版本请求类
 */
public class NoticeAndVersionRequest extends TaskHandler<String> {

    private final String apiMethod="api.open.system.versions_notice";

    private NoticeVersionListener listener;

    private Map<String,String> params;

    public NoticeAndVersionRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void loadNotices(String labelIds, NoticeVersionListener l){
        if(l != null){
            listener=l;
            setOnTransListener(new NoticeListener());
        }
        Map<String,String> map = new HashMap();
        // An empty labelIds leaves label_ids out of the request. A null labelIds is not equal to
        // "", so it is put into the map as a null value.
        if(!"".equals(labelIds)) {
            map.put("label_ids", labelIds);
        }
        // The anonymous variant is signed with mode "1" and no secret.
        params= ApiConfig.signParams(apiMethod,map,"1",null);
        doPost();
    }
    /**
     * Same endpoint as loadNotices, but it adds uid and signs with mode "2" using the secret the
     * caller supplies instead of AppConfig.privateSecret.
     */
    public void loadUserNotices(String uid,String labelIds,String privateSecret, NoticeVersionListener l){
        if(l != null){
            listener=l;
            setOnTransListener(new NoticeListener());
        }
        Map<String,String> map = new HashMap();
        map.put("uid", uid);
        if(!"".equals(labelIds)) {
            map.put("label_ids", labelIds);
        }
        params= ApiConfig.signParams(apiMethod,map,"2",privateSecret);
        doPost();
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    /**
     * A JSONException from the parser propagates to onComplete, which turns it into a data error,
     * so the listener is never called with a half-built entity.
     */
    public void parseNotice(BaseEntity result)throws JSONException {
        NoticeAndVersionEntity notice=AppConfigParser.parseNoticeAndVersion(result);
        listener.onNoticeVersionLoaded(notice);
    }

    /**
     * notice listener
     */
    private class NoticeListener implements TransListeners.TransListener<String> {

        @Override
        public void onBeginConnect() {
            listener.onBeginConnect();
        }

        @Override
        public void onComplete(BaseEntity result) {
            try {
                parseNotice(result);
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
        public void onNetError(String err) {
            listener.onNetError(err);
        }
    }
}
