/*
 * Forwards a click on a row's generalize area to the adapter's generalizeListener, which
 * setOnItemClickListener assigns, along with the position captured at bind time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class PromotionGeneralizeClickListener implements View.OnClickListener {
    final int position;
    final  PromotionListAdapter2 adapter;

    PromotionGeneralizeClickListener(PromotionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.generalizeListener.onGeneralizeClick(v,position);
    }
}
