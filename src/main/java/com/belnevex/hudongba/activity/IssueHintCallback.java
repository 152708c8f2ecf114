/*
 * Stores the title of the first returned ad entry as the publish hint under
 * "SPNewUtil.issue_hint".
 */
package com.belnevex.hudongba.activity;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HomeAdverEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import java.util.List;

/**
 * 调用广告语的回调
 */
class IssueHintCallback extends ResultCallbackAdapter<HomeAdverEntity> {
    final TabNewHomeActivity activity;

    IssueHintCallback(TabNewHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<HomeAdverEntity> entityList) {
        // An empty list or blank title writes "", clearing an older hint; failed requests write
        // nothing and keep the old value.
        if (entityList.size() <= 0 || !HudongbaUtils.isNotBlank(entityList.get(0).adTitle)) {
            SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.issue_hint", "");
            return;
        }
        // Only index 0 is used; further entries are ignored.
        SharedPrefsUtils.putString2(MainApplication.appContext, "SPNewUtil.issue_hint", entityList.get(0).adTitle);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onNetError(String error) {

    }
}
