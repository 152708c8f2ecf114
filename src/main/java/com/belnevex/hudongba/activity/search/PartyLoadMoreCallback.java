/*
 * Handles one load-more page for PartySearchFragment: appends the results, stores the server
 * cursor and advances the page counter.
 */
package com.belnevex.hudongba.activity.search;

import app.api.service.callback.HotPartyCallback;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartyLoadMoreCallback implements HotPartyCallback {
    final PartySearchFragment host;
    
    PartyLoadMoreCallback(PartySearchFragment fragment) {
        this.host = fragment;
    }
    
    @Override
    public void onComplete() {}
    
    @Override
    public void onNetError(String message) {
        // On failure, both spinners are stopped so the list accepts another gesture. Page is
        // unchanged, so the next load-more asks for the same page again.
        host.recyclerView.loadMoreComplete();
        host.recyclerView.refreshComplete();
    }
    
    @Override
    public void onDataError(ResultErrorEntity message) {
        host.recyclerView.loadMoreComplete();
        host.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(host.activity, message, "我知道了");
    }
    
    @Override
    public void onHotParties(List<HotPartyEntity> parties, String cursor) {
        host.cursor = cursor;
        // An empty page adds nothing but still stops the spinner and updates the cursor.
        if (parties.size() > 0) host.adapter.addItems(parties);
        host.recyclerView.loadMoreComplete();
        // Cursor "0" marks the last page and disables load-more. Cursor "1" means more pages
        // remain, so page 2 becomes 3 for the next request. Any other value leaves both unchanged.
        if ("0".equals(cursor)) {
            host.recyclerView.setNoMore(true);
        }
        if ("1".equals(cursor)) {
            host.page++;
        }
    }
}
