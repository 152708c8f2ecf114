/*
 * Forwards a go-to button click to the coupon adapter's listener with the position and entity
 * captured when the row was bound.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.RegistrationListEntity;

class RegistrationClickHandler implements android.view.View.OnClickListener {
    final RegistrationAdapter adapter;
    final int position;
    final RegistrationListEntity entity;

    RegistrationClickHandler(RegistrationAdapter adapter, int position, RegistrationListEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        // The listener is looked up on the adapter at click time.
        adapter.itemClickListener3.onItemClick(view, position, entity);
    }
}
