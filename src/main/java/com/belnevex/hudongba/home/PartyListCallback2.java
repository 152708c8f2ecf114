package com.belnevex.hudongba.home;

import app.api.service.callback.PartyListListener;
import app.api.service.result.entity.PartyListEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ScreeningEntity;

import java.util.List;

/**
 * Appends each loaded page to partyList and settles the footer of partyListView. Errors reset the
 * footer and step pageIndex back, so the list can ask for the same page again.
 */
class PartyListCallback2 implements PartyListListener {
    final BillFilterFragment host;

    PartyListCallback2(BillFilterFragment billFilterFragment) {
        this.host = billFilterFragment;
    }

    @Override
    public void onPartyListLoaded(String nextPage, List<ScreeningEntity> typeList, List<ScreeningEntity> timeList, List<PartyListEntity> datas) {
        // Stored on the host. A value of "0" means the server has no further page.
        this.host.nextState = nextPage;
        this.host.partyList.addAll(datas);
        this.host.partyAdapter.notifyDataSetChanged();
        this.host.partyListView.resetFooter();
        // On the last page the footer switches to its finished state instead of offering to load
        // more.
        if ("0".equals(nextPage)) {
            this.host.partyListView.resetFooter();
            this.host.partyListView.showFooterFinished();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.host.partyListView.resetFooter();
        this.host.pageIndex--;
    }

    @Override
    public void onNetError(String str) {
        this.host.partyListView.resetFooter();
        this.host.pageIndex--;
    }

    @Override
    public void onBeginConnect() {
    }

}
