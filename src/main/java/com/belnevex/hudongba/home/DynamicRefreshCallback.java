/*
 * Handles the answer to a pull-to-refresh of followed organizers' dynamics on
 * HomeAttentionFragment. A non-empty answer rebuilds the adapter with setItems, so items added by
 * earlier load-more pages are dropped and paging starts over. The new-count text and badge follow
 * atupNumber and hasDate by the same rules as the first page.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.FocusDynamicListener;
import app.api.service.result.entity.FoucusOrganizerDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.StringHelper;

import java.util.List;

/**
 * Handles refreshed data the same way as the first-page callback. Its begin callback does nothing and
 * its error callbacks only end the refresh, so the loading, error and content layouts keep their
 * current state.
 */
class DynamicRefreshCallback implements FocusDynamicListener {
    final HomeAttentionFragment host;

    DynamicRefreshCallback(HomeAttentionFragment this$0) {
        this.host = this$0;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onFocusDynamicsLoaded(List<FoucusOrganizerDynasicEntity> dynamicEntities, String hasAtUp, String atupNumber, String hasDate) {
        // Stored before any branch so the load-more callback's "0" check sees this answer's value.
        this.host.cachedValue = hasAtUp;
        this.host.tvNewFocusCount.setText(atupNumber);
        if (dynamicEntities.size() > 0) {
            this.host.initRecyclerView();
            this.host.recyclerAdapter.setItems(dynamicEntities);
            this.host.recyclerView.refreshComplete();
            this.host.layoutFocusContent.setVisibility(View.VISIBLE);
            this.host.layoutNoFocus.setVisibility(View.GONE);
            this.host.showRandomRecommend(2);
        } else {
            // An empty refresh switches to the no-follow view, replacing whatever list was shown.
            this.host.showNoFocus();
        }
        this.host.recyclerView.refreshComplete();
        // Resets paging: "1" makes the next load-more use focusType 2; anything else uses 1 and
        // marks the list as having no more items.
        if ("1".equals(hasAtUp)) {
            this.host.focusType = 2;
        } else {
            this.host.focusType = 1;
            this.host.recyclerView.setNoMore(true);
        }
        // A non-blank hasDate must be numeric, since Integer.valueOf throws on other text; "0"
        // hides the badge.
        if (!StringHelper.isBlankOrNull(hasDate) && Integer.valueOf(hasDate).intValue() > 0) {
            this.host.tvNewFocusCount.setVisibility(View.VISIBLE);
        } else {
            this.host.tvNewFocusCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        this.host.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String message) {
        this.host.recyclerView.refreshComplete();
    }
}
