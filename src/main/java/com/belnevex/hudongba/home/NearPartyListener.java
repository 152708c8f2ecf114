/*
 * Handles a load-more page result for NearbyFragment: items are appended to its adapter and the
 * load-more state ends. A hasMoreFlag of "0" marks the list finished, while any other flag
 * advances owner.page. Both error callbacks only end the load-more state and leave page as it was.
 */
package com.belnevex.hudongba.home;

import app.api.service.result.entity.NearPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import java.util.List;

class NearPartyListener implements app.api.service.callback.NearPartyListener {

    final NearbyFragment owner;

    NearPartyListener(NearbyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        owner.recyclerView.loadMoreComplete();
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String msg) {
        owner.recyclerView.loadMoreComplete();
    }

    @Override
    public void onNearPartiesLoaded(List<NearPartyEntity> parties, String hasMoreFlag) {
        // An empty page adds nothing but still updates page and the footer below.
        if (parties.size() > 0) {
            owner.adapter.addItems(parties);
        }
        owner.recyclerView.loadMoreComplete();
        if ("0".equals(hasMoreFlag)) {
            owner.recyclerView.setNoMore(true);
        } else {
            // E.g. a page with flag "1" moves page from 1 to 2.
            owner.page++;
        }
        owner.adapter.notifyDataSetChanged();
    }
}
