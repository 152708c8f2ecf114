/*
 * Click on a cell of ScreenPartyActivity's party-state list. It saves the position in stateIndex
 * and the entity's object_id in selectedState, then notifies the adapter so every cell is rebound
 * against the new index.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

class PartyOptionClickListener implements View.OnClickListener {

    final ScreenPartyActivity.PartyStateAdapter adapter;
    final int position;
    final ManagePartyScreenEntity entity;

    PartyOptionClickListener(ScreenPartyActivity.PartyStateAdapter adapter, int position, ManagePartyScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        adapter.activity.stateIndex = position;
        adapter.activity.selectedState = entity.object_id;
        adapter.notifyDataSetChanged();
    }
}
