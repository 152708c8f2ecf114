/*
 * Handles pull-to-refresh results for PartySearchFragment. It replaces the list with the fresh
 * first page, or falls back to the tag-based list when nothing matches, then resets paging from
 * the returned cursor.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.callback.HotPartyCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartyRefreshCallback implements HotPartyCallback {
    final PartySearchFragment host;
    
    PartyRefreshCallback(PartySearchFragment fragment) {
        this.host = fragment;
    }
    
    @Override
    public void onNetError(String message) {
        // Only the refresh spinner stops; the current list and layouts stay as they were.
        host.recyclerView.refreshComplete();
    }
    
    @Override
    public void onDataError(ResultErrorEntity message) {
        host.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(host.activity, message, "我知道了");
    }
    
    @Override
    public void onComplete() {
        
    }
    
    @Override
    public void onHotParties(List<HotPartyEntity> parties, String cursor) {
        host.cursor = cursor;
        if (parties.size() > 0) {
            // The header is hidden whenever real search results exist; only PartyListCallback
            // shows it.
            host.headerLayout.setVisibility(View.GONE);
            host.adapter.setItems(parties);
            host.recyclerView.setVisibility(View.VISIBLE);
            host.emptyLayout.setVisibility(View.GONE);
        } else {
            // An empty result calls loadPartyTags, whose PartyListCallback later sets the items
            // and the header or empty state. The old items are not cleared here.
            host.loadPartyTags();
        }
        host.recyclerView.refreshComplete();
        // This call loaded page 1, so cursor "1" makes the next load-more ask for page 2. Any
        // other cursor, null included, disables load-more and keeps page at 1.
        if ("1".equals(cursor)) {
            host.page = 2;
            host.recyclerView.setNoMore(false);
        } else {
            host.recyclerView.setNoMore(true);
            host.page = 1;
        }
    }
}
