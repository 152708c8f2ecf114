/*
 * Handles the first page of a filtered party search started by PartySearchFragment.requestPage.
 * onComplete puts the fragment into its loading state at the top of the list. onHotParties shows
 * the results, or asks the fragment for the tag-based list when none match. Errors show the error
 * layout, and tapping it retries the search through the fragment's onClick. Paging is reset from
 * the returned cursor.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.callback.HotPartyCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartySearchCallback2 implements HotPartyCallback {
    final PartySearchFragment host;
    
    PartySearchCallback2(PartySearchFragment fragment) {
        this.host = fragment;
    }
    
    @Override
    public void onComplete() {
        // Scrolling to position 0 makes a new result set start at the top rather than at the old
        // scroll offset.
        if (host.recyclerView != null) {
            host.recyclerView.setVisibility(View.GONE);
            host.recyclerView.scrollToPosition(0);
        }
        if (host.loadingLayout != null) host.loadingLayout.setVisibility(View.VISIBLE);
        if (host.emptyLayout != null) host.emptyLayout.setVisibility(View.GONE);
        if (host.errorLayout != null) host.errorLayout.setVisibility(View.GONE);
    }
    
    @Override
    public void onNetError(String message) {
        // The error layout replaces all other states, and tapping it calls requestPage again.
        if (host.recyclerView != null) host.recyclerView.setVisibility(View.GONE);
        if (host.loadingLayout != null) host.loadingLayout.setVisibility(View.GONE);
        if (host.emptyLayout != null) host.emptyLayout.setVisibility(View.GONE);
        if (host.errorLayout != null) host.errorLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onDataError(ResultErrorEntity message) {
        // Same states as a network error, plus a dialog built from the server's error with a
        // "我知道了" button.
        if (host.recyclerView != null) host.recyclerView.setVisibility(View.GONE);
        if (host.loadingLayout != null) host.loadingLayout.setVisibility(View.GONE);
        if (host.emptyLayout != null) host.emptyLayout.setVisibility(View.GONE);
        if (host.errorLayout != null) host.errorLayout.setVisibility(View.VISIBLE);
        DialogUtils.showErrorHintNew(host.activity, message, "我知道了");
    }
    
    @Override
    public void onHotParties(List<HotPartyEntity> parties, String cursor) {
        host.cursor = cursor;
        // On results, the list is shown and every state layout is hidden; the header also stays
        // hidden.
        if (parties.size() > 0) {
            host.headerLayout.setVisibility(View.GONE);
            host.adapter.setItems(parties);
            host.recyclerView.setVisibility(View.VISIBLE);
            host.emptyLayout.setVisibility(View.GONE);
            host.loadingLayout.setVisibility(View.GONE);
            host.errorLayout.setVisibility(View.GONE);
        } else {
            // With no matches, the loading and error layouts are left as they are;
            // PartyListCallback sets them once the tag-based list arrives.
            host.loadPartyTags();
        }
        // After the first page, cursor "1" means more pages exist, so the next load-more asks for
        // page 2. Any other value, null included, marks the list as finished.
        if ("1".equals(cursor)) {
            host.page = 2;
            host.recyclerView.setNoMore(false);
        } else {
            host.page = 1;
            host.recyclerView.setNoMore(true);
        }
    }
    
}
