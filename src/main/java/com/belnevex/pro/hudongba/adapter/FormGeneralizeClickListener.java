/*
 * Forwards a click on a form row's generalize area to generalizeListener, which is filled by
 * setOnItemClickListener, with the view and bound position.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormGeneralizeClickListener implements View.OnClickListener {
    private final FormPromotionListAdapter adapter;
    private final int position;

    FormGeneralizeClickListener(FormPromotionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.generalizeListener.onGeneralizeClick(v, position);
    }
}
