/*
 * Handles a click on one row of the popup's status list. It stores the row index and the entity's
 * object id as the chosen type and redraws the list. Unlike the time handler, it does not call
 * updateDate.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManagePartyScreenEntity;

/**
 * 筛选状态点击事件
 */
class ScreenStatusClickListener implements View.OnClickListener {
    final PartyFilterPopup.TypeAdapter holder;

    final int position;

    final ManagePartyScreenEntity entity;

    ScreenStatusClickListener(PartyFilterPopup.TypeAdapter holder, int position, ManagePartyScreenEntity entity) {
        this.holder = holder;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        holder.popup.selectedTypeIndex = position;
        holder.popup.selectedTypeId =entity.object_id;
        holder.notifyDataSetChanged();
    }
}
