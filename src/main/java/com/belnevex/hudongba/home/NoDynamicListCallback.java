/*
 * Handles the list of followed organizers for HomeAttentionFragment and then starts the next
 * request: the focus list when showLoading is false, the recommend list when it is true. Only a
 * false showLoading lets this callback change the loading, error and no-follow layouts; with true
 * the request runs without touching them.
 */
package com.belnevex.hudongba.home;

import android.view.View;

import app.api.service.callback.FocusOrganizerListener;
import app.api.service.result.entity.FoucusOrganizerNoDynasicEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

class NoDynamicListCallback implements FocusOrganizerListener {
    final HomeAttentionFragment host;
    final boolean showLoading;

    NoDynamicListCallback(HomeAttentionFragment this$0, boolean showLoading) {
        this.host = this$0;
        this.showLoading = showLoading;
    }

    @Override
    public void onBeginConnect() {
        if (!this.showLoading) {
            this.host.layoutDetailsLoading.setVisibility(View.VISIBLE);
            this.host.layoutInitNetError.setVisibility(View.GONE);
            this.host.layoutNoFocus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusOrganizersLoaded(List<FoucusOrganizerNoDynasicEntity> list, String headTitle) {
        // An empty answer keeps the previous allEntities; a non-empty one replaces them entirely.
        if (list.size() > 0) {
            this.host.allEntities.clear();
            this.host.allEntities.addAll(list);
        }
        // A null or empty headTitle keeps the current tip text.
        if (!HudongbaUtils.isNullOrEmpty(headTitle)) {
            this.host.tvTip.setText(headTitle);
        }
        // layoutScrollview may be null; when present it is reset to the top before the follow-up
        // request.
        if (this.host.layoutScrollview != null) {
            this.host.layoutScrollview.scrollTo(0, 0);
        }
        // The follow-up request starts even when the returned list was empty.
        if (!this.showLoading) {
            this.host.loadFocusList();
        } else {
            this.host.loadRecommendList();
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        // With showLoading true, errors are silent and no follow-up request runs.
        if (!this.showLoading) {
            this.host.layoutDetailsLoading.setVisibility(View.GONE);
            this.host.layoutInitNetError.setVisibility(View.VISIBLE);
            this.host.layoutNoFocus.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNetError(String message) {
        if (!this.showLoading) {
            this.host.layoutDetailsLoading.setVisibility(View.GONE);
            this.host.layoutInitNetError.setVisibility(View.VISIBLE);
            this.host.layoutNoFocus.setVisibility(View.GONE);
        }
    }
}
