/*
 * A click listener that asks the server to mark all notices of the activity's current group as
 * read.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.NoticeReadRequest;

/**
 * 通知标记已读点击监听器
 */
class NoticeRefreshClickListener implements View.OnClickListener {

    final PartyNoticeActivity activity;

    NoticeRefreshClickListener(PartyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Type "1" with an empty notice id means the whole groupType. MarkAllReadCallback receives
        // this listener so it can reach the activity.
        new NoticeReadRequest().markNoticeReadWithType("1", "", activity.groupType,
                new MarkAllReadCallback(this));
    }
}
