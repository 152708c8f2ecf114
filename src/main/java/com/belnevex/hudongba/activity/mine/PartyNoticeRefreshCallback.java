/*
 * Handles load-more results for PartyNoticeActivity's notice list. Errors end the load-more
 * spinner and mark it failed, then show either the error dialog or a retry-later toast. On success
 * it appends the page to notices, or replaces them when page is 1. It then pushes them to the
 * adapter with replaceItems and keeps the list visible.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PartyNoticeListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartyNoticeRefreshCallback extends ResultCallbackAdapter<PartyNoticeListEntity> {

    final PartyNoticeActivity activity;

    PartyNoticeRefreshCallback(PartyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Both calls are made: loadMoreComplete ends the footer's loading, and loadMoreError then
        // marks the attempt as failed.
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.loadMoreError();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(List<PartyNoticeListEntity> entityList, String... dataList) {
        activity.lastId = dataList[0];
        if (activity.page == 1) {
            activity.notices.clear();
        }

        if (entityList.size() > 0) {
            activity.page++;

            activity.notices.addAll(entityList);
            activity.adapter.replaceItems(activity.notices);

            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            // An empty result here keeps the list shown and hides netErrorLayout.
            activity.adapter.replaceItems(activity.notices);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);

            activity.recyclerView.setVisibility(View.VISIBLE);
        }

        // Load-more is closed before the end-of-list check. As in the first-load callback, "0" in
        // dataList[0] resets page to 1 and stops further loads, and any other value sets page to
        // 2.
        activity.recyclerView.loadMoreComplete();
        if (dataList[0].equals("0")) {
            activity.page = 1;
            activity.recyclerView.setNoMore(true);
        } else {
            activity.page = 2;
            activity.recyclerView.setNoMore(false);
        }
    }

    /**
     * Nothing changes at start, so the current list stays visible while more items load.
     */
    @Override
    public void onBeginConnect() {

    }
}
