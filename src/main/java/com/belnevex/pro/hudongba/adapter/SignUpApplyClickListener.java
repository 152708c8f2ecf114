/*
 * Forwards a click on an H5 row's apply area to the adapter's applyListener with the position
 * captured at bind time. That listener must already be set.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class SignUpApplyClickListener implements View.OnClickListener {
    final SignUpAdapter adapter;
    final int position;

    SignUpApplyClickListener(SignUpAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.applyListener.onApplyClick(view, position);
    }
}
