/*
 * Handles a click on one time option in the party filter screen. It stores the row's index and
 * object_id on the activity, updates the date selection, and redraws the adapter.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

class ScreenPartyChoiceListener implements View.OnClickListener {
    final ScreenPartyActivity.ReleaseTimeAdapter adapter;
    final int position;
    final ManagePartyScreenEntity entity;

    ScreenPartyChoiceListener(ScreenPartyActivity.ReleaseTimeAdapter adapter, int position, ManagePartyScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.timeIndex = position;
        adapter.activity.selectedTime = entity.object_id;
        // Both fields are set before refreshDateSelection runs, so it sees the new index.
        adapter.activity.refreshDateSelection(position);
        // Redrawing every row lets the adapter show the new selection against timeIndex.
        adapter.notifyDataSetChanged();
    }
}
