/*
 * Forwards a click on a fission row's apply area to the adapter's applyListener, with the clicked
 * view and the row position captured when the row was bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class ApplyClickListener2 implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final int position;

    ApplyClickListener2(PromotionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.applyListener.onApplyClick(v, position);
    }
}
