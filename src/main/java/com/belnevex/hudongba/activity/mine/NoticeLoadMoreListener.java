/*
 * Loads the next page of notices when the list scrolls to its end; pull-to-refresh is left empty
 * here.
 */
package com.belnevex.hudongba.activity.mine;


import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

/**
 * 加载更多监听器
 */
class NoticeLoadMoreListener implements XRecyclerListener {

    final PartyNoticeActivity activity;

    NoticeLoadMoreListener(PartyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The id of the last loaded notice is the cursor, so at least one notice must be loaded.
        // page is passed before it is incremented: with page 2, the request gets 2 and the field
        // becomes 3.
        activity.loadMoreNotices(activity.groupType, activity.notices.get(activity.notices.size() - 1).noticeId36, activity.page++);
    }
}
