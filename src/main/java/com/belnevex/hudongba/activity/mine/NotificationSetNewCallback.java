/*
 * Fills the notification-setting list. On success the activity's notices are replaced with the
 * returned list and the adapter is refreshed. A data error shows a one-button hint dialog, while
 * start and network errors do nothing.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MessageNoticeListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class NotificationSetNewCallback extends ResultCallbackAdapter<MessageNoticeListEntity> {
    final NotificationSetNewActivity activity;

    NotificationSetNewCallback(NotificationSetNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onComplete(List<MessageNoticeListEntity> list) {
        // The list is refilled in place rather than swapped for a new object, then the adapter is
        // told to redraw.
        activity.notices.clear();
        activity.notices.addAll(list);
        activity.noticeSettingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNetError(String error) {
    }
}
