/*
 * Swaps the search layouts as focus changes. Only keywordsInput gaining focus shows the active
 * layout. Every other focus event this listener receives, including keywordsInput losing focus,
 * restores the default layout.
 */
package com.belnevex.hudongba.activity;

import android.view.View;

class MapFocusChangeListener implements View.OnFocusChangeListener {
    final GaodeMapNewActivity activity;

    MapFocusChangeListener(GaodeMapNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == activity.keywordsInput && hasFocus) {
            activity.activeSearchLayout.setVisibility(View.VISIBLE);
            activity.defaultSearchLayout.setVisibility(View.GONE);
        } else {
            activity.activeSearchLayout.setVisibility(View.GONE);
            activity.defaultSearchLayout.setVisibility(View.VISIBLE);
        }
    }
}
