/*
 * Button listener for the multi-phone ticket check hint dialog; its click handler runs no code of
 * its own.
 */
package com.belnevex.hudongba.utils.zxing;

import android.view.View;

/**
 * 验票提示框-关掉提示框
 */
class TicketHintClickListener implements View.OnClickListener {
    final CheckTicketNewActivity activity;

    TicketHintClickListener(CheckTicketNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

    }
}
