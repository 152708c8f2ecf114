/*
 * Click listener bound to one row of ManageJoinActivity's registrant list. Through the adapter's
 * activity reference, it forwards to onItemClick the row position and entry captured when the row
 * was bound.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ManageJoinEntity;

/**
 * 点击信息的监听
 */
class JoinItemClickListener implements View.OnClickListener {
    final ManageJoinActivity.JoinAdapter adapter;
    final int position;
    final ManageJoinEntity entity;

    JoinItemClickListener(ManageJoinActivity.JoinAdapter adapter, int position, ManageJoinEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.onItemClick(position, entity);
    }
}
