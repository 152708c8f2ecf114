/*
 * Shows the fragment's partyScreenLayout while the bound compound button is checked and hides it
 * when unchecked.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.CompoundButton;

class FormSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PromotionListFragment fragment;

    FormSwitchListener(PromotionListFragment promotionListFragment) {
        this.fragment = promotionListFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked2) {
        // GONE, not INVISIBLE, so the hidden layout frees its space in the parent.
        if (isChecked2) {
            this.fragment.partyScreenLayout.setVisibility(View.VISIBLE);
        } else {
            this.fragment.partyScreenLayout.setVisibility(View.GONE);
        }
    }
}
