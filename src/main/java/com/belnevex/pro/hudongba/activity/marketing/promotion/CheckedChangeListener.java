/*
 * Shows partyScreenLayout on the fragment while the compound button is checked and hides it with
 * GONE when unchecked, so the hidden layout takes no space on screen.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final LuckDrawFragment2 fragment;

    CheckedChangeListener(LuckDrawFragment2 fragment) {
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
