/*
 * Applies a first-page collect list response to CollectListActivity by writing directly to its
 * list, adapter, views and paging fields. A non-empty result replaces the list, and an empty one
 * shows the empty layout while keeping the old contents. Errors only collapse the pull header, and
 * a data error also shows an error dialog.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.CollectListCallback;
import app.api.service.result.entity.CollectListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CollectListFirstPageCallback implements CollectListCallback {

    final CollectListActivity activity;

    CollectListFirstPageCallback(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCollectList(List<CollectListEntity> list, String total, String over) {
        activity.endFlag = over;
        if (list.size() > 0) {
            activity.collectList.clear();
            activity.collectList.addAll(list);
            activity.adapter.notifyDataSetChanged();
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        activity.listView.collapseHeader();
        // An end flag of "1" sets the next page to 2. Any other value resets pageNo to 1 and shows
        // the finished footer, so over="0" on a one-page list stops further loading.
        if ("1".equals(activity.endFlag)) {
            activity.pageNo = 2;
        } else {
            activity.pageNo = 1;
            activity.listView.showFooterFinished();
        }
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.listView.collapseHeader();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        activity.listView.collapseHeader();
    }
}
