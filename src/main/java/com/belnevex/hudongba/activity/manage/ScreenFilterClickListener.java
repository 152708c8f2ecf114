/*
 * Handles a click on one row of the popup's time list. It stores the row index and the entity's
 * object id as the chosen time, asks the popup to update the date for that index, and redraws the
 * list so the selection shows.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

/**
 * 筛选时间点击事件
 */
class ScreenFilterClickListener implements View.OnClickListener {
    final PartyFilterPopup.TimeAdapter holder;

    final int position;

    final ManagePartyScreenEntity entity;

    ScreenFilterClickListener(PartyFilterPopup.TimeAdapter holder, int position, ManagePartyScreenEntity entity) {
        this.holder = holder;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        holder.popup.selectedTimeIndex = position;
        holder.popup.selectedTimeId = entity.object_id;
        holder.popup.updateDate(position);
        holder.notifyDataSetChanged();
    }
}
