/*
 * Forwards a click on a lottery row's generalize area, labelled edit or promote, to the adapter's
 * generalizeListener with the position captured at bind time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class LuckDrawGeneralizeClickListener implements View.OnClickListener {
    final LuckDrawAdapter adapter;
    final int position;

    LuckDrawGeneralizeClickListener(LuckDrawAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
       adapter.generalizeListener.onGeneralizeClick(view, position);
    }
}
