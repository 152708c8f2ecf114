/*
 * Handles the answer to the first-page request for followed organizers' dynamics on
 * HomeAttentionFragment, switching among its loading, network-error, content and no-follow
 * layouts. On success it fills the recycler from scratch, stores the server's flag in the host's
 * cachedValue and sets focusType, which later load-more requests read. Errors hide the content and
 * show the error layout. The refresh and load-more callbacks write the same host fields but leave
 * these layouts alone.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.FocusDynamicListener;
import app.api.service.result.entity.FoucusOrganizerDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.StringHelper;

import java.util.List;

class DynamicFirstPageCallback implements FocusDynamicListener {
    final HomeAttentionFragment host;

    DynamicFirstPageCallback(HomeAttentionFragment this$0) {
        this.host = this$0;
    }

    @Override
    public void onBeginConnect() {
        // Only the loading layout is visible while the request runs; content and error stay hidden
        // until a result arrives.
        this.host.layoutDetailsLoading.setVisibility(View.VISIBLE);
        this.host.layoutInitNetError.setVisibility(View.GONE);
        this.host.layoutFocusContent.setVisibility(View.GONE);
    }

    @Override
    public void onFocusDynamicsLoaded(List<FoucusOrganizerDynasicEntity> dynamicEntities, String hasAtUp, String atupNumber, String hasDate) {
        this.host.cachedValue = hasAtUp;
        this.host.tvNewFocusCount.setText(atupNumber);
        // An empty list leaves the adapter untouched and shows the no-follow view instead;
        // initRecyclerView runs before setItems so the adapter exists when it is filled.
        if (dynamicEntities.size() > 0) {
            this.host.initRecyclerView();
            this.host.recyclerAdapter.setItems(dynamicEntities);
            this.host.recyclerView.refreshComplete();
            this.host.layoutFocusContent.setVisibility(View.VISIBLE);
            this.host.layoutNoFocus.setVisibility(View.GONE);
            this.host.showRandomRecommend(2);
        } else {
            this.host.showNoFocus();
        }
        this.host.recyclerView.refreshComplete();
        // hasAtUp "1" sets focusType to 2 for the next page; any other value, null included, sets
        // 1 and turns paging off.
        if ("1".equals(hasAtUp)) {
            this.host.focusType = 2;
        } else {
            this.host.focusType = 1;
            this.host.recyclerView.setNoMore(true);
        }
        // The new-count badge shows only for a positive hasDate, e.g. "3" shows it and "0" or
        // blank hides it; a non-blank value must parse as an integer, since Integer.valueOf throws
        // otherwise.
        if (!StringHelper.isBlankOrNull(hasDate) && Integer.valueOf(hasDate).intValue() > 0) {
            this.host.tvNewFocusCount.setVisibility(View.VISIBLE);
        } else {
            this.host.tvNewFocusCount.setVisibility(View.GONE);
        }
        this.host.layoutDetailsLoading.setVisibility(View.GONE);
        this.host.layoutInitNetError.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.host.layoutDetailsLoading.setVisibility(View.GONE);
        this.host.layoutInitNetError.setVisibility(View.VISIBLE);
        this.host.layoutFocusContent.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String message) {
        this.host.layoutDetailsLoading.setVisibility(View.GONE);
        this.host.layoutInitNetError.setVisibility(View.VISIBLE);
        this.host.layoutFocusContent.setVisibility(View.GONE);
    }
}
