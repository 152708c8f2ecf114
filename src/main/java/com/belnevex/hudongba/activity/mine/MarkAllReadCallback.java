/*
 * Handles the result of a mark-all-read request for the activity held by
 * NoticeRefreshClickListener. A loading dialog covers the request, and on success the unread count
 * is zeroed and the list is reloaded from page one.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

class MarkAllReadCallback extends ResultCallbackAdapter {
    final NoticeRefreshClickListener host;

    MarkAllReadCallback(NoticeRefreshClickListener host) {
        this.host = host;
    }

    @Override
    public void onComplete(Object data) {
        markAllRead((String) data);
    }

    @Override
    public void onBeginConnect() {
        host.activity.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        host.activity.showErrorDialog(errorEntity);
        host.activity.dismissLoadingDialog();
    }

    @Override
    public void onNetError(String error) {
        host.activity.dismissLoadingDialog();
    }

    /**
     * Order matters: page is reset to 1 before loadNotices, so the reload starts at the first
     * page, with an empty second argument and the current groupType.
     */
    public void markAllRead(String resultJSON) {
        super.onComplete(resultJSON);
        host.activity.dismissLoadingDialog();
        host.activity.redNum = 0;
        host.activity.page = 1;
        host.activity.loadNotices(host.activity.groupType, "", host.activity.page);
        host.activity.showHintDialog("已全部标记已读");
    }
}
