/*
 * Sends a signed refuse_join request built from the user, the invitation, the request and a
 * reason, and routes the transport events to an ActionCallback. refuseJoin stores the callback,
 * signs the parameters under the api.open.managerinfo.refuse_join method with
 * AppConfig.privateSecret, keeps the result in params for createUrlParams, then posts. The inner
 * RefuseJoinCallback maps connection start, success and both error kinds onto the stored listener.
 */
package app.api.service;

import app.api.service.callback.ActionCallback;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.ResultErrorEntity;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.utils.AppConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 管家拒绝联盟活动
 */
public class RefuseJoinService extends TaskHandler<String> {
    
    /**
     * Set only for a non-null argument, and read by the inner callback for every event.
     */
    private ActionCallback listener;
    
    private Map<String, String> params;
    
    public RefuseJoinService() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }
    
    /**
     * 管家拒绝联盟活动
     * @param uid                  登录用户id
     * @param infoId               被邀请信息id
     * @param infoType             被邀请信息类型
     * @param joinInfoId           请求信息id
     * @param refusedReason        拒绝原因
     * @param listener       回调接口
     */
    public void refuseJoin(String uid, String infoId, String infoType, String joinInfoId, String refusedReason, ActionCallback listener) {
        if (listener != null) {
            this.listener = listener;
            setOnTransListener(new RefuseJoinCallback());
        }
        
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("info_id", infoId);
        map.put("info_type", infoType);
        map.put("join_info_id", joinInfoId);
        map.put("refused_reason", refusedReason);
        
        // Stored before doPost so that createUrlParams returns the map signed for this call.
        params = ApiConfig.signParams("api.open.managerinfo.refuse_join", map, "2", AppConfig.privateSecret);
        
        doPost();
    }
    
    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        // Hands back the map from the most recent refuseJoin; it is null until one has run.
        return params;
    }
    
    public void handleSuccess(BaseEntity data) throws JSONException {
        // The reply body is not read, and success is reported through onDismiss alone.
        listener.onDismiss();
    }
    
    private class RefuseJoinCallback implements TransListeners.TransListener<String> {
        
        @Override
        public void onBeginConnect() {
            // Connection start is reported as listener.onComplete, before any reply arrives.
            listener.onComplete();
        }
        
        @Override
        public void onComplete(BaseEntity entity) {
            try {
                // A JSONException from handling the reply is turned into a data error via
                // createJSONError, so the listener still hears about the failure.
                handleSuccess(entity);
            } catch (JSONException e) {
                e.printStackTrace();
                listener.onDataError(createJSONError(e));
            }
        }
        
        @Override
        public void onDataError(ResultErrorEntity entity) {
            // Server-side and network errors pass to the listener unchanged.
            listener.onDataError(entity);
        }
        
        @Override
        public void onNetError(String code) {
            listener.onNetError(code);
        }
    }
}
