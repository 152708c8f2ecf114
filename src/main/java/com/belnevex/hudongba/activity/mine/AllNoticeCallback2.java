/*
 * Reacts to a finished notice request by having AllNoticeNewActivity reload its unread count. The
 * connect-start and both error callbacks are empty, so a failed request changes nothing on screen.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 公告回调2
 */
class AllNoticeCallback2 extends ResultCallbackAdapter {

    final AllNoticeNewActivity activity;

    AllNoticeCallback2(AllNoticeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so the request must deliver a String. onNoticeLoaded then
        // ignores that value.
        onNoticeLoaded((String) result);
    }

    public void onNoticeLoaded(String noticeId) {
        activity.loadUnreadCount();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onNetError(String msg) {
    }
}
