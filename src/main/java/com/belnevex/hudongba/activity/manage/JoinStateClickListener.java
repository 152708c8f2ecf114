/*
 * Click on a cell of ScreenJoinActivity's fee grid. It stores the position in selectedFeeIndex and
 * the entity's state_id in selectedItemId, then redraws the fee grid. The state grid's selection
 * is left unchanged.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class JoinStateClickListener implements View.OnClickListener {

    final ScreenJoinActivity.FeeGridAdapter adapter;
    final int position;
    final ManageJoinScreenEntity entity;

    JoinStateClickListener(ScreenJoinActivity.FeeGridAdapter adapter, int position, ManageJoinScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {

        adapter.activity.selectedFeeIndex = position;
        adapter.activity.selectedItemId = entity.state_id;
        adapter.notifyDataSetChanged();
    }
}
