/*
 * Reports a tap on an SMS package's select mark to the adapter's OnSmsSelectListener. It passes
 * the position captured when the row was bound and does nothing when no listener is set.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

/**
 * 选择监听
 */
class SmsSelectClickListener implements View.OnClickListener {
    private final SmsPackageAdapter2 adapter;
    private final int position;

    SmsSelectClickListener(SmsPackageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(position);
        }
    }
}
