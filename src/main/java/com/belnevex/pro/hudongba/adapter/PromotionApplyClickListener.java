/*
 * Forwards a click on a row's apply area to the adapter's applyListener, together with the row
 * position captured at bind time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class PromotionApplyClickListener implements View.OnClickListener {
    final int position;
    final  PromotionListAdapter2 adapter;

    PromotionApplyClickListener(PromotionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.applyListener.onApplyClick(v,position);
    }
}
