/*
 * Applies the first page of the collection list to MyCollectNewActivity. The loading layout is set
 * to state 4 when the request starts. A loaded page replaces the adapter items, toggles the skip
 * button and empty state, and seeds the paging fields: listType keeps the server's type flag and
 * lastId holds the page to request next. Data errors set state 2 with a hint dialog, finished
 * actions set state 3, and network errors change nothing.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.CollectListener;
import app.api.service.result.entity.CollectNewEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

// 收藏列表首页数据回调
class CollectFirstPageCallback implements CollectListener {

    final MyCollectNewActivity activity;

    CollectFirstPageCallback(MyCollectNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onCollectsLoaded(List<CollectNewEntity> allCollectList, String currentType, String has_next_page) {
        activity.listType = currentType;
        // An empty list leaves the adapter's previous items untouched, hides the skip button and
        // shows state 1.
        if (allCollectList.size() > 0) {
            activity.collectAdapter.setItems(allCollectList);
            activity.loadingLayout.setState(0);
            activity.skipButton.setVisibility(View.VISIBLE);
        } else {
            activity.skipButton.setVisibility(View.GONE);
            activity.loadingLayout.setState(1);
        }

        // Type "0" turns load-more off and leaves lastId at 1; any other value, null included,
        // enables load-more with lastId 2, which the next-page callback then advances.
        if ("0".equals(activity.listType)) {
            activity.recyclerView.setNoMore(true);
            activity.lastId = 1;
        } else {
            activity.recyclerView.setNoMore(false);
            activity.lastId = 2;
        }
    }

    @Override
    public void onNetError(String message) {
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.loadingLayout.setState(2);
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onCollectActionDone(String message) {
        activity.loadingLayout.setState(3);
    }
}
