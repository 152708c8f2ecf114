/*
 * Appends a further page of followed organizers and advances the paging state. Every result resets
 * the list footer so load-more can be used again, and data errors also show a hint. Only the count
 * text is refreshed here; tabIndex keeps the value set by the first page and the follow handlers.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.MyFocusOrganizerListener;
import app.api.service.result.entity.MyFoucusOrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 回调
 */
class FollowedOrganizerNextPageCallback implements MyFocusOrganizerListener {

    final MyFoucusOrganizerActivity activity;

    FollowedOrganizerNextPageCallback(MyFoucusOrganizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onMyFocusOrganizersLoaded(List<MyFoucusOrganizerEntity> list, String has_next_page, String count) {
        activity.nextId = has_next_page;
        activity.countText.setText(count);
        if (list.size() > 0) {
            activity.organizers.addAll(list);
            activity.organizerAdapter.notifyDataSetChanged();
        }
        activity.listView.resetFooter();

        // Until the flag is "0", pageNum grows by one per page, e.g. 2 after the first page and 3
        // after this one.
        if ("0".equals(activity.nextId)) {
            activity.listView.showFooterFinished();
        } else {
            activity.pageNum++;
        }
    }

    @Override
    public void onNetError(String result) {
        activity.listView.resetFooter();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.listView.resetFooter();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }
}
