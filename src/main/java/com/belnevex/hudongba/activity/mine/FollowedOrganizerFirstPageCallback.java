/*
 * Loads the first page of followed organizers into MyFoucusOrganizerActivity and switches four
 * layouts: loading, error, empty, and the list container stepLoadLayout. After every callback
 * exactly one of them is visible. On load it stores the next-page flag and the total count, as
 * text and as tabIndex, appends the entities to the shared organizers list, and sets pageNum for
 * the next request. Network errors show the error layout; data errors show the empty layout with a
 * hint dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.MyFocusOrganizerListener;
import app.api.service.result.entity.MyFoucusOrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 回调
 */
class FollowedOrganizerFirstPageCallback implements MyFocusOrganizerListener {

    final MyFoucusOrganizerActivity activity;

    FollowedOrganizerFirstPageCallback(MyFoucusOrganizerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.emptyLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.stepLoadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onMyFocusOrganizersLoaded(List<MyFoucusOrganizerEntity> list, String has_next_page, String count) {
        activity.nextId = has_next_page;
        activity.countText.setText(count);
        // count must parse as an int; a null or non-numeric value throws NumberFormatException
        // after the text is already set. tabIndex is the number that the unfollow and follow
        // handlers then move up and down.
        activity.tabIndex = Integer.parseInt(count);
        if (list.size() > 0) {
            // Entities are appended to whatever organizers already holds, not swapped in.
            activity.organizers.addAll(list);
            activity.organizerAdapter.notifyDataSetChanged();
            activity.listView.resetState();
            activity.stepLoadLayout.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.stepLoadLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        activity.listView.resetState();

        // nextId "0" marks the footer finished and keeps pageNum at 1; any other value sets
        // pageNum to 2, which the next-page callback increments.
        if ("0".equals(activity.nextId)) {
            activity.listView.showFooterFinished();
            activity.pageNum = 1;
        } else {
            activity.pageNum = 2;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String result) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.listView.resetState();
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.listView.resetState();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }
}
