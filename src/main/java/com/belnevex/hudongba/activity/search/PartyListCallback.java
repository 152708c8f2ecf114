/*
 * Receives the tag-based party list that PartySearchFragment loads when a filtered query comes
 * back empty. It switches the fragment between its list, header, loading, empty and error layouts.
 * A failure hides every layout except the error layout; a data error also shows a dialog built
 * from the server's error.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.HotPartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartyListCallback extends ResultCallbackAdapter<HotPartyEntity> {
    final PartySearchFragment host;
    
    PartyListCallback(PartySearchFragment fragment) {
        host = fragment;
    }
    
    @Override
    public void onNetError(String message) {
        // Each view is null-checked before use here, unlike onComplete below, which requires all
        // of them to exist.
        if (host.recyclerView != null) host.recyclerView.setVisibility(View.GONE);
        if (host.loadingLayout != null) host.loadingLayout.setVisibility(View.GONE);
        if (host.emptyLayout != null) host.emptyLayout.setVisibility(View.GONE);
        if (host.errorLayout != null) host.errorLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onDataError(ResultErrorEntity error) {
        if (host.recyclerView != null) host.recyclerView.setVisibility(View.GONE);
        if (host.loadingLayout != null) host.loadingLayout.setVisibility(View.GONE);
        if (host.emptyLayout != null) host.emptyLayout.setVisibility(View.GONE);
        if (host.errorLayout != null) host.errorLayout.setVisibility(View.VISIBLE);
        DialogUtils.showErrorHintNew(host.activity, error, "我知道了");
    }
    
    /**
     * No layout changes when the request starts.
     */
    @Override
    public void onBeginConnect() {}
    
    @Override
    public void onComplete(List<HotPartyEntity> parties) {
        // The result replaces the adapter contents even when it is empty, so items from an earlier
        // search are cleared.
        host.adapter.setItems(parties);
        // A non-empty result shows the header above the list. An empty one shows only the empty
        // layout, with its "no matching activity" text set in the fragment.
        if (parties.size() > 0) {
            host.headerLayout.setVisibility(View.VISIBLE);
            host.recyclerView.setVisibility(View.VISIBLE);
            host.emptyLayout.setVisibility(View.GONE);
        } else {
            host.headerLayout.setVisibility(View.GONE);
            host.recyclerView.setVisibility(View.GONE);
            host.emptyLayout.setVisibility(View.VISIBLE);
        }
        host.loadingLayout.setVisibility(View.GONE);
        host.errorLayout.setVisibility(View.GONE);
    }
    
}
