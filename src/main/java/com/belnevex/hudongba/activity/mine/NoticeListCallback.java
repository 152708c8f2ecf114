/*
 * Drives AllNoticeNewActivity's notice list from a typed callback that delivers a list of
 * MessageNoticeListEntity. While connecting only the loading layout is shown. On completion the
 * notices list is replaced, and the recycler is shown if anything arrived. Every result hides the
 * loading and net-error layouts; network errors and completion also reveal chatMessageLayout,
 * while data errors show a hint dialog instead.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.MessageNoticeListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 回调
 */
class NoticeListCallback extends ResultCallbackAdapter<MessageNoticeListEntity> {

    final AllNoticeNewActivity activity;

    NoticeListCallback(AllNoticeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
        // A network error hides the net-error layout too and shows chatMessageLayout in its place.
        activity.chatMessageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(List<MessageNoticeListEntity> messageList) {
        activity.chatMessageLayout.setVisibility(View.VISIBLE);
        activity.notices.clear();

        // notices is cleared whatever the reply holds; an empty reply hides the recycler and the
        // status layouts, leaving only chatMessageLayout visible.
        if (messageList.size() > 0) {
            activity.notices.addAll(messageList);
            activity.noticeAdapter.notifyDataSetChanged();
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
        }
    }
}
