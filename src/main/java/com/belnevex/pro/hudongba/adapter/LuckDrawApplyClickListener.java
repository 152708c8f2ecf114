/*
 * Forwards a click on a lottery row's apply area to the adapter's applyListener with the position
 * captured at bind time. That listener must already be set.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class LuckDrawApplyClickListener implements View.OnClickListener {
    final LuckDrawAdapter adapter;
    final int position;

    LuckDrawApplyClickListener(LuckDrawAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.applyListener.onApplyClick(view, position);
    }
}
