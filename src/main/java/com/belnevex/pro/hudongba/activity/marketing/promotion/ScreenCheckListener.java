/*
 * Links the filter checkbox to the filter panel: checked shows partyScreenLayout and unchecked
 * hides it. Once this listener is set on the box, any setChecked(false) call, such as the one in
 * ScreenItemClickListener3, also closes the panel.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.CompoundButton;

class ScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PromotionListFragment2 fragment;

    ScreenCheckListener(PromotionListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.partyScreenLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.partyScreenLayout.setVisibility(View.GONE);
        }
    }
}
