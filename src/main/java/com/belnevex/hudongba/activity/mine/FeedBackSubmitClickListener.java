/*
 * On click, uploads the cached error log history and asks the server to enable debug mode, with
 * OpenLogCallback handling the reply. It then records an analytics event and sets the activity's
 * logPromptShown flag to false.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.DataJsonUploader;
import app.api.service.DebugModelRequest;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.StatisticsUtils;

/**
 * 上传错误日志并开启日志的点击事件
 */
class FeedBackSubmitClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DataJsonUploader uploader = new DataJsonUploader();
        // When no history is cached, the default "[]", an empty JSON array, is uploaded.
        String cacheErrorData = CacheUtil.getString(MainApplication.appContext, CacheUtil.historyErrorLogKey, "[]");
        uploader.uploadDataJson(cacheErrorData);
        //open error log for 30 min
        new DebugModelRequest().enableDebugModel(new OpenLogCallback(this));
        StatisticsUtils.trackEvent("me_set_idear_updown_open");
        activity.logPromptShown = false;
    }
}
