/*
 * Forwards a click to the adapter's activity listener with the row position and bean captured at
 * bind time.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.ChooseActivityEntity;

class ActivityClickHandler implements android.view.View.OnClickListener {
    final ChooseActivityAdapter adapter;
    final int position;
    final ChooseActivityEntity.InfoListBean bean;

    ActivityClickHandler(ChooseActivityAdapter adapter, int position, ChooseActivityEntity.InfoListBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, not when the handler was built.
        adapter.itemClickListener2.onItemClick(view, position, bean);
    }
}
