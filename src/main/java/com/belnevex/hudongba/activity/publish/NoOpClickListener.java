/*
 * Click listener with an empty onClick, so a view given it takes clicks and nothing happens. The
 * activity is only stored.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

/**
 * 空点击监听。
 */
class NoOpClickListener implements View.OnClickListener {

    final TemplatePartyActivity activity;

    NoOpClickListener(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
