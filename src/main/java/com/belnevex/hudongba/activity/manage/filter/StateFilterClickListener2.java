/*
 * Click handler for one cell of the popup's state grid. It stores the position, the entity's
 * state_id and its state_str on the popup as the current selection, then redraws the grid. Nothing
 * is sent here; ManageHandler's code 1213 later passes allLabel and selectedStateId to the popup's
 * listener.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class StateFilterClickListener2 implements View.OnClickListener {
    final ChannelScreenPopup.ChannelGridAdapter adapter;
    final int position;
    final ManageJoinScreenEntity stateEntity;

    StateFilterClickListener2(ChannelScreenPopup.ChannelGridAdapter channelGridAdapter, int i, ManageJoinScreenEntity manageJoinScreenEntity) {
        this.adapter = channelGridAdapter;
        this.position = i;
        this.stateEntity = manageJoinScreenEntity;
    }

    @Override
    public void onClick(View view) {
        this.adapter.popup.selectedGridIndex = this.position;
        this.adapter.popup.selectedStateId = this.stateEntity.state_id;
        this.adapter.popup.allLabel = this.stateEntity.state_str;
        this.adapter.notifyDataSetChanged();
    }
}
