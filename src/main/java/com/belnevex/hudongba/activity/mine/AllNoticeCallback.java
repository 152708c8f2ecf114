package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MessageNoticeListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.RedDotUtils;

import java.util.List;

class AllNoticeCallback extends ResultCallbackAdapter<MessageNoticeListEntity> {
    final AllNoticeNewActivity activity;

    AllNoticeCallback(AllNoticeNewActivity activity) {
        this.activity = activity;
    }

    /**
     * On a network failure only the chat message layout is shown, and the notice list keeps its
     * old content.
     */
    @Override
    public void onNetError(String error) {
        activity.chatMessageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(List<MessageNoticeListEntity> dataList) {
        // The total unread count is carried on the first entry of the list.
        activity.unreadCount = dataList.get(0).allCount;
        // The stored red-dot count is rewritten, and listeners notified, only when it differs from
        // the new total.
        if (RedDotUtils.getMyNoticeCount() != activity.unreadCount) {
            RedDotUtils.setMyNoticeCount("" + activity.unreadCount);
            RedDotUtils.notifyRedDotUpdate(activity);
        }
        // The notice list is replaced as a whole, not appended to.
        if (dataList.size() > 0) {
            activity.notices.clear();
            activity.notices.addAll(dataList);
            activity.noticeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }
}
