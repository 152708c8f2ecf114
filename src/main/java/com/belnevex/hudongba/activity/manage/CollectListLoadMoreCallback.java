/*
 * Appends a further page of collect list results to CollectListActivity and moves its paging
 * forward. Every outcome resets the list footer, and a data error also shows an error dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.CollectListCallback;
import app.api.service.result.entity.CollectListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class CollectListLoadMoreCallback implements CollectListCallback {

    final CollectListActivity activity;

    CollectListLoadMoreCallback(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCollectList(List<CollectListEntity> list, String total, String over) {
        activity.endFlag = over;
        if (list.size() > 0) {
            activity.collectList.addAll(list);
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.resetFooter();
        // Here "0" marks the last page and leaves pageNo unchanged. Any other flag, including
        // null, advances pageNo, for example from 2 to 3 for the next request.
        if ("0".equals(activity.endFlag)) {
            activity.listView.showFooterFinished();
        } else {
            activity.pageNo++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.listView.resetFooter();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        activity.listView.resetFooter();
    }
}
