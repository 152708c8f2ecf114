/*
 * Click handler for one row of the popup's channel list. It stores the row's position as the
 * popup's selected list index and flips the row entity's isChose flag between "1" and "0". It then
 * redraws every row of the adapter.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class ChoseToggleListener implements View.OnClickListener {
    final ChannelScreenPopup.ChannelListAdapter adapter;
    final int position;
    final ManageJoinScreenEntity screenEntity;

    ChoseToggleListener(ChannelScreenPopup.ChannelListAdapter channelListAdapter, int i, ManageJoinScreenEntity manageJoinScreenEntity) {
        this.adapter = channelListAdapter;
        this.position = i;
        this.screenEntity = manageJoinScreenEntity;
    }

    @Override
    public void onClick(View view) {
        this.adapter.popup.selectedListIndex = this.position;
        // Any value other than "1" counts as unchosen and becomes "1". isChose must not be null.
        if (this.screenEntity.isChose.equals("1")) {
            this.screenEntity.isChose = "0";
        } else {
            this.screenEntity.isChose = "1";
        }
        this.adapter.notifyDataSetChanged();
    }
}
