/*
 * Click listener for WebViewActivity whose onClick does nothing, so a view using it takes clicks
 * without any effect.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class WebViewEmptyClickListener implements View.OnClickListener {

    WebViewEmptyClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    private final WebViewActivity activity;

    @Override
    public void onClick(View view) {
    }
}
