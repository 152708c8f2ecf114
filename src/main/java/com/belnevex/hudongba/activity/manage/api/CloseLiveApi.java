/*
 * Turns a base-36 room id into its decimal form and sends one modify-info request. The request's
 * four listener events are mapped onto a plain ResultCallbackAdapter, so callers never see the
 * JoinOptionListener interface.
 */
package com.belnevex.hudongba.activity.manage.api;

import app.api.service.ModifyInfoRequest;
import app.api.service.callback.JoinOptionListener;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StringUtils2;

import java.util.List;

/**
 * 结束Live活动：ends a voice live room by setting its end time, the same modify request the
 * live management page sends ("voiceLive", "endTime"). The room id comes in base 36.
 */
public class CloseLiveApi {

    public void closeLive(String infoId36, final ResultCallbackAdapter<String> callback) {
        // The id is parsed and re-printed in decimal, e.g. "z" becomes "35", because the request
        // takes the decimal id as a string.
        String infoId = String.valueOf(StringUtils2.parseId36(infoId36));
        // The user id comes from AppConfig, not from the caller, so this always acts as the
        // signed-in user.
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), infoId, "voiceLive", "voiceLive", "", "endTime",
                new JoinOptionListener() {
                    @Override
                    public void onBeginConnect() {
                        callback.onBeginConnect();
                    }

                    @Override
                    public void onDataError(ResultErrorEntity error) {
                        callback.onDataError(error);
                    }

                    @Override
                    public void onNetError(String message) {
                        callback.onNetError(message);
                    }

                    @Override
                    public void onJoinOptionsLoaded(String describe, ShareEntity shareEntity, List<JoinOptionEntity> options) {
                        // Only the describe text reaches the caller as the result; the share data
                        // and the options list are dropped.
                        callback.onComplete(describe);
                    }
                });
    }
}
