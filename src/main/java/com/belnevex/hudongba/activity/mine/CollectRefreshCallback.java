/*
 * Handles a pull-down refresh of the collection list. A loaded result replaces the adapter items
 * and switches between the filled and empty states, the same way the first-page load does. The
 * refresh header is closed on load, on data error and on finished action. Network errors leave
 * everything as it is.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.CollectListener;
import app.api.service.result.entity.CollectNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

// 收藏列表刷新数据回调
class CollectRefreshCallback implements CollectListener {

    final MyCollectNewActivity activity;

    CollectRefreshCallback(MyCollectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onCollectsLoaded(List<CollectNewEntity> allCollectList, String currentType, String has_next_page) {
        activity.listType = currentType;
        if (allCollectList.size() > 0) {
            activity.collectAdapter.setItems(allCollectList);
            activity.loadingLayout.setState(0);
            activity.skipButton.setVisibility(View.VISIBLE);
        } else {
            activity.skipButton.setVisibility(View.GONE);
            activity.loadingLayout.setState(1);
        }
        // Closes the pull-down header once the items and states are set; the network-error path
        // never reaches a refreshComplete call.
        activity.recyclerView.refreshComplete();
        // Here only type "1" keeps load-more open with lastId 2, and every other value, including
        // null, resets lastId to 1 and stops load-more; the first-page and next-page callbacks
        // test for "0" instead, so a value other than "0" or "1" takes opposite branches between
        // them.
        if ("1".equals(activity.listType)) {
            activity.lastId = 2;
            activity.recyclerView.setNoMore(false);
        } else {
            activity.lastId = 1;
            activity.recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onNetError(String message) {
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onCollectActionDone(String message) {
        activity.recyclerView.refreshComplete();
    }
}
