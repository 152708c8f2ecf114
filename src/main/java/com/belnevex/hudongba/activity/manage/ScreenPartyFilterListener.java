/*
 * Handles a click on one type option in the party filter screen. It stores the row's index and
 * object_id on the activity, and it shows stateLayout only for the "party" type.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

class ScreenPartyFilterListener implements View.OnClickListener {
    final ScreenPartyActivity.ReleaseTypeAdapter adapter;
    final int position;
    final ManagePartyScreenEntity entity;

    ScreenPartyFilterListener(ScreenPartyActivity.ReleaseTypeAdapter adapter, int position, ManagePartyScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.typeIndex = position;
        adapter.activity.selectedType = entity.object_id;
        // The match is exact and case-sensitive; any other id hides the layout.
        if (!entity.object_id.equals("party")) {
            adapter.activity.stateLayout.setVisibility(View.GONE);
        } else {
            adapter.activity.stateLayout.setVisibility(View.VISIBLE);
        }

        // Redrawing every row lets the adapter show the new selection against typeIndex.
        adapter.notifyDataSetChanged();
    }
}
