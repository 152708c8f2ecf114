/*
 * Click on a cell of ScreenJoinActivity's state grid. It records the cell's position in
 * selectedStateIndex and its state_id in selectedState on the activity, then redraws the grid so
 * it reflects the new choice.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManageJoinScreenEntity;

class JoinOptionClickListener implements View.OnClickListener {

    final ScreenJoinActivity.StateGridAdapter adapter;
    final int position;
    final ManageJoinScreenEntity entity;

    JoinOptionClickListener(ScreenJoinActivity.StateGridAdapter adapter, int position, ManageJoinScreenEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {

        adapter.activity.selectedStateIndex = position;
        adapter.activity.selectedState = entity.state_id;
        adapter.notifyDataSetChanged();
    }
}
