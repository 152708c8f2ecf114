/*
 * Forwards a click on a fission row's generalize area to generalizeListener, which is set through
 * setOnItemClickListener, with the view and bound position.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class GeneralizeClickListener2 implements View.OnClickListener {
    private final PromotionListAdapter adapter;
    private final int position;

    GeneralizeClickListener2(PromotionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.generalizeListener.onGeneralizeClick(v, position);
    }
}
