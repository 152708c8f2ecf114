/*
 * Keeps the filter list's visibility in step with the filter checkbox: checked shows the list and
 * unchecked hides it. Every setChecked call elsewhere that changes the state, including after a
 * filter choice, runs through here.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;
import android.widget.CompoundButton;

class ScreenCheckedListener2 implements CompoundButton.OnCheckedChangeListener {

    final LuckDrawFragment host;

    ScreenCheckedListener2(LuckDrawFragment luckDrawFragment) {
        this.host = luckDrawFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            host.partyScreenLayout.setVisibility(View.VISIBLE);
        } else {

            host.partyScreenLayout.setVisibility(View.GONE);
        }
    }
}
