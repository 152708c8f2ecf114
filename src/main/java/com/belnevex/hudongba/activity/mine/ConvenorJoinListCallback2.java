/*
 * Handles the reply for a further page of a convenor's party list. The raw JSON string is parsed
 * with Gson, its rows are added to activity.partyList, and the adapter is refreshed. The
 * hasNextPage value is kept in activity.status. Both error callbacks only reset the list footer,
 * so rows already shown stay in place.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.pro.hudongba.entity.ConvenorPartyListEntity;

class ConvenorJoinListCallback2 extends ResultCallbackAdapter {
    final ConvenorJoinListActivity activity;

    ConvenorJoinListCallback2(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        parseConvenorList((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.partyListView.resetFooter();
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String errorMsg) {
        activity.partyListView.resetFooter();
    }

    public void parseConvenorList(String entity) {
        super.onComplete(entity);

        Gson gson = new Gson();
        ConvenorPartyListEntity convenorPartyListEntity = gson.fromJson(entity, ConvenorPartyListEntity.class);
        activity.status = convenorPartyListEntity.getHasNextPage();
        // Rows are appended, not replaced, so earlier pages stay in the list.
        activity.partyList.addAll(convenorPartyListEntity.getInfoList());
        activity.partyAdapter.notifyDataSetChanged();
        activity.partyListView.resetFooter();
        // A hasNextPage of "0" also hides the footer content, so no further page is offered.
        if ("0".equals(activity.status)) {
            activity.partyListView.resetFooter();
            activity.partyListView.hideFooterContent();
        }
    }
}
