/*
 * Asks the web API to validate an entered verification code for an activity and mobile number, and
 * reports back a CheckResultEntity. check saves the callback, signs a map of uid (when signed in),
 * activityId36, code and mobile into params, then posts. The TaskHandler base fetches that map
 * through createUrlParams. CheckCodeListener passes start, data-error and network events straight
 * to the callback and parses the successful result JSON with fastjson. Each check call replaces
 * the stored callback and params.
 */
package com.belnevex.hudongba.activity.scan.api;

import app.api.config.ApiConfig;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.request.TaskHandler;
import app.api.service.request.TransListeners;
import app.api.service.result.entity.BaseEntity;
import app.api.service.result.entity.CheckResultEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 校验验证码
 * api.open.managerInfo.activeVerify.erwei.code
 */
public class CheckCodeRequest extends TaskHandler<String> {
    /**
     * Assigned only when check gets a non-null listener; otherwise it keeps its earlier value,
     * which is null before any call.
     */
    private ResultCallbackAdapter<CheckResultEntity> callback;
    /**
     * Must be set before doPost, because createUrlParams simply returns it.
     */
    private Map<String, String> params;

    public CheckCodeRequest() {
        mUrl = ApiConfig.webApiUrl;
        setUserAgent(ApiConfig.getUserAgent());
    }

    public void check(String activityId, String code, String mobile, ResultCallbackAdapter<CheckResultEntity> listener) {
        if (listener != null) {
            this.callback = listener;
            setOnTransListener(new CheckCodeListener());
        }
        Map<String, String> map = new HashMap<String, String>();
        // The uid entry is present only while a user is signed in.
        if (HudongbaUtils.isLoggedIn()) {
            map.put("uid", AppConfig.getUserId());
        }
        map.put("activityId36", activityId);
        map.put("code", code);
        map.put("mobile", mobile);
        params = ApiConfig.signParams("api.open.managerInfo.activeVerify.erwei.code", map, "1", null);
        doPost();
    }

    /**
     * A plain pass-through to TaskHandler.
     */
    @Override
    public void setTimeOut(int socketTimeout) {
        super.setTimeOut(socketTimeout);
    }

    @Override
    protected Map<String, String> createUrlParams() throws IOException {
        return params;
    }

    private class CheckCodeListener implements TransListeners.TransListener<String> {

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
                // Bad JSON is reported as a data error built by createJSONError instead of
                // reaching onComplete.
                callback.onDataError(createJSONError(e));
            }
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            callback.onDataError(error);
        }

        @Override
        public void onNetError(String errorMsg) {
            callback.onNetError(errorMsg);
        }
    }

    private void parseResult(BaseEntity baseEntity) throws JSONException {
        // The result string is bound to CheckResultEntity fields by fastjson.
        CheckResultEntity mCheckResultEntity = JSON.parseObject(baseEntity.result, CheckResultEntity.class);

        callback.onComplete(mCheckResultEntity);
    }
}
