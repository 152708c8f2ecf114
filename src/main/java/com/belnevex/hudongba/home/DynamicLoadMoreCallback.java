/*
 * Handles each further page of followed organizers' dynamics, appending to the host's adapter
 * instead of replacing it. The loading, error and content layouts are never touched here. Errors
 * only end the refresh and load-more indicators, so the list keeps what it already shows.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.FocusDynamicListener;
import app.api.service.result.entity.FoucusOrganizerDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.StringHelper;

import java.util.List;

class DynamicLoadMoreCallback implements FocusDynamicListener {
    final HomeAttentionFragment host;

    DynamicLoadMoreCallback(HomeAttentionFragment this$0) {
        this.host = this$0;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onFocusDynamicsLoaded(List<FoucusOrganizerDynasicEntity> dynamicEntities, String hasAtUp, String atupNumber, String hasDate) {
        this.host.cachedValue = hasAtUp;
        this.host.tvNewFocusCount.setText(atupNumber);
        // An empty page adds nothing but still ends both indicators below.
        if (dynamicEntities.size() > 0) {
            this.host.recyclerAdapter.addItems(dynamicEntities);
            this.host.recyclerAdapter.notifyDataSetChanged();
        }
        this.host.recyclerView.refreshComplete();
        this.host.recyclerView.loadMoreComplete();
        // cachedValue was just set from hasAtUp, so "0" stops paging; any other value advances
        // focusType, e.g. from 2 after the first page to 3 for the next request.
        if ("0".equals(this.host.cachedValue)) {
            this.host.recyclerView.setNoMore(true);
        } else {
            HomeAttentionFragment homeAttentionFragment = this.host;
            homeAttentionFragment.focusType = homeAttentionFragment.focusType + 1;
        }
        // Same badge rule as the first page: shown only when hasDate parses to a number above
        // zero.
        if (!StringHelper.isBlankOrNull(hasDate) && Integer.valueOf(hasDate).intValue() > 0) {
            this.host.tvNewFocusCount.setVisibility(View.VISIBLE);
        } else {
            this.host.tvNewFocusCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataError(
            ResultErrorEntity error
    ) {
        this.host.recyclerView.refreshComplete();
        this.host.recyclerView.loadMoreComplete();
    }

    @Override
    public void onNetError(String message) {
        this.host.recyclerView.refreshComplete();
        this.host.recyclerView.loadMoreComplete();
    }
}
