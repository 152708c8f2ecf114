/*
 * Handles a refresh of PlatformNoticeListActivity's notices without touching the loading, error or
 * empty layouts. It only swaps the list contents, toggles list visibility and releases the refresh
 * header.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PlatformNoticeEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PlatformNoticeSimpleCallback extends ResultCallbackAdapter<PlatformNoticeEntity> {
    final PlatformNoticeListActivity activity;

    PlatformNoticeSimpleCallback(PlatformNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // refreshComplete also runs on both errors, so the header does not stay in its refreshing
        // state.
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onComplete(List<PlatformNoticeEntity> list) {
        // Contents are replaced wholesale. An empty response hides the list view rather than
        // showing noDataLayout, unlike PlatformNoticeListCallback.
        activity.platformNotices.clear();
        activity.platformNotices.addAll(list);

        activity.noticeAdapter.setItems(activity.platformNotices);

        if (activity.platformNotices.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
        }

        activity.recyclerView.refreshComplete();
    }
}
