/*
 * Handles the initial or reloading fetch of the collect list for CollectListActivity by switching
 * among its loading, empty, network error, step load and count layouts. onComplete hides every
 * layout except the loading one. onCollectList fills the list and the count text, then hides the
 * loading layout. Both error paths show the network error layout in place of the content and
 * collapse the pull header.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.CollectListCallback;
import app.api.service.result.entity.CollectListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CollectListRefreshCallback implements CollectListCallback {

    final CollectListActivity activity;

    CollectListRefreshCallback(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        // Hides all content layouts and shows only the loading layout, which the response handlers
        // below hide again.
        activity.emptyLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.collectNumLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCollectList(List<CollectListEntity> list, String total, String over) {
        activity.endFlag = over;
        if (list.size() > 0) {
            // Rows are appended without clearing first, so any rows already in collectList stay
            // ahead of them.
            activity.collectList.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.listView.collapseHeader();
            activity.stepLoadLayout.setVisibility(View.VISIBLE);
            activity.collectNumLayout.setVisibility(View.VISIBLE);
            // The count text is built from the server's total string, so total "12" gives 共12人收藏.
            activity.collectNumText.setText("共" + total + "人收藏");
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.collectNumLayout.setVisibility(View.GONE);
            activity.stepLoadLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        activity.listView.collapseHeader();
        // Unlike the first-page callback, only "0" ends paging here, and any other flag sets
        // pageNo to 2.
        if ("0".equals(activity.endFlag)) {
            activity.listView.showFooterFinished();
            activity.pageNo = 1;
        } else {
            activity.pageNo = 2;
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.collectNumLayout.setVisibility(View.GONE);
        activity.listView.collapseHeader();
        // Data errors also show an error dialog, while network errors do not.
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
        activity.stepLoadLayout.setVisibility(View.GONE);
        activity.collectNumLayout.setVisibility(View.GONE);
        activity.listView.collapseHeader();
    }
}
