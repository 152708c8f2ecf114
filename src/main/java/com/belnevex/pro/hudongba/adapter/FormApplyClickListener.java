/*
 * Forwards a click on a form row's apply area to the form adapter's applyListener, with the
 * clicked view and the row position captured at bind time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class FormApplyClickListener implements View.OnClickListener {
    private final FormPromotionListAdapter adapter;
    private final int position;

    FormApplyClickListener(FormPromotionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.applyListener.onApplyClick(v, position);
    }
}
