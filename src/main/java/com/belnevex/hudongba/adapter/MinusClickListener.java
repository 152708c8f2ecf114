/*
 * Forwards a tap on a JoinOptionEditAdapter minus icon, with the position and entity captured when
 * the row was bound, to the adapter's listener, which must be set beforehand.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.JoinOptionEntity;

class MinusClickListener implements View.OnClickListener {
    final JoinOptionEditAdapter adapter;
    final int position;
    final JoinOptionEntity entity;

    MinusClickListener(JoinOptionEditAdapter adapter, int position, JoinOptionEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onMinusClick(position, entity);
    }
}
