/*
 * Handles a load-more request on PlatformNoticeListActivity's list. It leaves the loading and
 * error layouts alone, ends the load-more footer on every outcome, and shows a dialog for data
 * errors.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PlatformNoticeEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PlatformNoticePagedCallback extends ResultCallbackAdapter<PlatformNoticeEntity> {
    final PlatformNoticeListActivity activity;

    PlatformNoticePagedCallback(PlatformNoticeListActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing changes at start, so the current items stay visible during the request.
     */
    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.loadMoreComplete();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.loadMoreComplete();
    }

    @Override
    public void onComplete(List<PlatformNoticeEntity> entityList) {
        // The list is cleared before the new items are added, so the response replaces
        // platformNotices rather than extending it. With no items, the whole list view is hidden.
        activity.platformNotices.clear();
        activity.platformNotices.addAll(entityList);

        activity.noticeAdapter.setItems(activity.platformNotices);

        if (activity.platformNotices.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
        }

        activity.recyclerView.loadMoreComplete();
    }
}
