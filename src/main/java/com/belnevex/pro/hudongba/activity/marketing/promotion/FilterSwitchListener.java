/*
 * Shows the fragment's screen panel while the filter toggle is checked and removes it from layout
 * with GONE when it is unchecked, so each change of the toggle sets the panel's visibility.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.CompoundButton;

class FilterSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MarketingAllPartyFragment fragment;

    FilterSwitchListener(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            fragment.screenPanel.setVisibility(View.VISIBLE);
        } else {
            fragment.screenPanel.setVisibility(View.GONE);
        }
    }
}
