/*
 * Handles a full load or refresh of PlatformNoticeListActivity's notices. At start the loader
 * replaces both the list and the error views. On either error the error layout appears and the
 * refresh indicator is released, with a dialog for data errors only. On success the response
 * replaces the whole platformNotices list, and the empty layout appears if the list has no items.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PlatformNoticeEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PlatformNoticeListCallback extends ResultCallbackAdapter<PlatformNoticeEntity> {
    final PlatformNoticeListActivity activity;

    PlatformNoticeListCallback(PlatformNoticeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onComplete(List<PlatformNoticeEntity> entityList) {
        // Clearing first makes this a replacement, not an append: a refresh that returns 3 items
        // after 10 were shown leaves exactly 3.
        activity.platformNotices.clear();
        activity.platformNotices.addAll(entityList);
        activity.noticeAdapter.setItems(activity.platformNotices);
        // notifyDataSetChanged is called after setItems so the adapter's views rebind to the
        // replaced list.
        activity.noticeAdapter.notifyDataSetChanged();

        if (activity.platformNotices.size() > 0) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }

        // refreshComplete runs on success and on both error paths, so the refresh header is
        // released whichever way the request ends.
        activity.recyclerView.refreshComplete();
    }
}
