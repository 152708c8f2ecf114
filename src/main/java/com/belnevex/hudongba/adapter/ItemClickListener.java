/*
 * Forwards a row click to the adapter's listener, together with the position and record bean
 * captured when the listener was built.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.RecommendationRecordEntity;

class ItemClickListener implements View.OnClickListener {
    final int position;
    final RecommendationRecordEntity.UserPropLogListBean item;
    final CardUsedRecordAdapter adapter;

    ItemClickListener(CardUsedRecordAdapter adapter, int i, RecommendationRecordEntity.UserPropLogListBean entity) {
        this.adapter = adapter;
        position = i;
        item = entity;
    }

    @Override
    public void onClick(View view) {
        // adapter.listener is read when the click happens, not when this object is built.
        adapter.listener.onItemClick(view, position, item);
    }
}
