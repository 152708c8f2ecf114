/*
 * Expands or collapses a notice row when it is tapped. The first time an unread notice is opened,
 * it is marked read both locally and on the server. Changes are made on the activity's notices
 * list at the tapped position, not on the entity passed in, and the adapter is then refreshed.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.PartyNoticeListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;

/**
 * 通知项点击监听器2
 */
class NoticeItemClickListener2 implements BaseListAdapter.OnItemClickListener<PartyNoticeListEntity> {

    final PartyNoticeActivity activity;

    NoticeItemClickListener2(PartyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, PartyNoticeListEntity object) {
        toggleNoticeItem(view, position, object);
    }

    public void toggleNoticeItem(View view, int position, PartyNoticeListEntity noticeListEntity) {
        // isOpen flips between "1" and "0"; any value other than "1", including an unexpected one,
        // becomes "1". The field must not be null.
        if (activity.notices.get(position).isOpen.equals("1")) {
            activity.notices.get(position).isOpen = "0";
        } else {
            activity.notices.get(position).isOpen = "1";
        }

        if (activity.notices.get(position).isRead.equals("0")) {
            activity.notices.get(position).isRead = "1";
            // The local flag is set first, so a second tap does not repeat the request. Type "0"
            // with a single noticeId36 targets one notice, unlike the mark-all request that uses
            // type "1".
            activity.requestMarkAllRead("0", activity.notices.get(position).noticeId36);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
