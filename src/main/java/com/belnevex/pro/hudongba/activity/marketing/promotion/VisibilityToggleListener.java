/*
 * Shows partyScreenLayout while the bound button is checked and sets it to GONE when unchecked.
 * GONE also frees the space the layout took.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.CompoundButton;

class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MarketingManageFragment fragment;

    VisibilityToggleListener(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            fragment.partyScreenLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.partyScreenLayout.setVisibility(View.GONE);
        }
    }
}
