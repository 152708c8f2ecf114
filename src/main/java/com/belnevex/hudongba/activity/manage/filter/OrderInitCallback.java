/*
 * Handles the full load started by refreshData. It swaps the fragment's loading, error and empty
 * layouts around the request, replaces the adapter's items, and passes the filter entries to the
 * hosting activity. The reply type decides paging: "1" means more pages follow, so page advances
 * and load-more stays enabled; any other type resets page to 1 and ends paging. It writes page and
 * lastType on the fragment, and loadMore later reads both.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.PartyOrderEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreenEntity;

import com.belnevex.hudongba.activity.manage.PartyOrderManagerActivity;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * Party/order filtering: initialize callback
 */
class OrderInitCallback extends BaseTransListener {

    final PartyOrderFragment fragment;

    OrderInitCallback(PartyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBeginConnect() {
        // Before the request starts, the loading layout is the only one of the three left visible.
        fragment.errorLayout.setVisibility(View.GONE);// Error
        fragment.emptyLayout.setVisibility(View.GONE);// Empty data
        fragment.loadingLayout.setVisibility(View.VISIBLE);// Loading
    }

    @Override
    public void onEventWithExtras(String type, Object o, Object p) {
        // The result is dropped when the fragment's context is no longer usable, so no view or
        // activity is touched.
        if (DialogUtils.isContextUnavailable(fragment.context)) {
            return;
        }

        List<ScreenEntity> screenItems = (List<ScreenEntity>) p;
        // The context must be a PartyOrderManagerActivity, and the extra value p carries the
        // filter entries it displays.
        PartyOrderManagerActivity activity = (PartyOrderManagerActivity) fragment.context;
        activity.showScreenEntities(screenItems);
        List<PartyOrderEntity> items = (List<PartyOrderEntity>) o;
        // Stored so that loadMore can tell whether a next page exists.
        fragment.lastType = type;
        // An empty result empties the list and shows the empty layout.
        if (items.size() > 0) {
            // Bind data
            fragment.adapter.setItems(items);
        } else {
            // Show empty
            fragment.adapter.setItems(items);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
        // Example: page is 1 when refreshData sends the request; a "1" reply makes it 2, which is
        // the page loadMore asks for next.
        if ("1".equals(type)) {
            fragment.page++;
            fragment.recyclerView.setNoMore(false);
        } else {
            fragment.page = 1;
            fragment.recyclerView.setNoMore(true);
        }
        fragment.errorLayout.setVisibility(View.GONE);// Error
        fragment.loadingLayout.setVisibility(View.GONE);// Loading
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.loadingLayout.setVisibility(View.GONE);// Loading
        fragment.errorLayout.setVisibility(View.VISIBLE);// Error
        DialogUtils.showErrorHintNew(fragment.context, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String message) {
        fragment.loadingLayout.setVisibility(View.GONE);// Loading
        fragment.errorLayout.setVisibility(View.VISIBLE);// Error
        fragment.errorLayout.setVisibility(View.VISIBLE);// Error
    }
}
