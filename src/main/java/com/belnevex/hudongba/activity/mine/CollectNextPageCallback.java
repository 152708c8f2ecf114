/*
 * Appends a further page of collections to MyCollectNewActivity's adapter and keeps the paging
 * cursor in step. Loaded pages, data errors and finished actions each end the recycler's
 * load-more; data errors and finished actions also flag the load as failed, and data errors add a
 * hint dialog. Network errors do nothing.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.CollectListener;
import app.api.service.result.entity.CollectNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

// 收藏列表下一页数据回调
class CollectNextPageCallback implements CollectListener {

    final MyCollectNewActivity activity;

    CollectNextPageCallback(MyCollectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onCollectsLoaded(List<CollectNewEntity> allCollectList, String currentType, String has_next_page) {
        activity.listType = currentType;
        // An empty page adds nothing but still completes the load and applies the type flag below.
        if (allCollectList.size() > 0) {
            activity.collectAdapter.addItems(allCollectList);
        }
        activity.recyclerView.loadMoreComplete();
        // Type "0" stops further load-more; any other value advances lastId by one, e.g. from 2
        // after the first page to 3.
        if ("0".equals(activity.listType)) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
            activity.lastId++;
        }
    }

    @Override
    public void onNetError(String message) {
    }

    @Override
    public void onDataError(ResultErrorEntity result) {

        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onCollectActionDone(String message) {
        activity.recyclerView.loadMoreComplete();
        // 控制上拉加载失败
        activity.recyclerView.loadMoreError();
    }
}
