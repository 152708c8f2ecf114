/*
 * Handles a next-page request sent by loadMore. New items are appended to the adapter, and the
 * list's load-more state is closed on success, on data error and on network error alike. A "1"
 * type advances page; any other type ends paging and leaves page unchanged.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * Party/order filtering: load more callback
 */
class OrderLoadMoreCallback extends BaseTransListener {

    final PartyOrderFragment fragment;

    OrderLoadMoreCallback(PartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEventWithExtras(String type, Object o, Object p) {
        // With an unusable context the list is still told the load finished, but no data or paging
        // state changes.
        if (!DialogUtils.isContextUnavailable(fragment.context)) {
            List<PartyOrderEntity> items = (List<PartyOrderEntity>) o;
            fragment.lastType = type;
            // An empty page adds nothing, but lastType and the paging result are still recorded.
            if (items.size() > 0) {
                // Append the next page
                fragment.adapter.addItems(items);
            }
            fragment.recyclerView.loadMoreComplete();
            if ("1".equals(type)) {
                fragment.page++;
                fragment.recyclerView.setNoMore(false);
            } else {
                fragment.recyclerView.setNoMore(true);
            }
        }
        fragment.recyclerView.loadMoreComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Errors leave page unchanged, so the next load-more retries the same page.
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(fragment.context, errorEntity, "我知道了");
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String message) {
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.loadMoreError();
    }
}
