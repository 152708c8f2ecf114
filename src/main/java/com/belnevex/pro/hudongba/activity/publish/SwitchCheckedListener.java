/*
 * Links the commission switch to retailMode. When checked it sets 1 and shows the commission
 * amount layout; when unchecked it sets 0 and hides the layout. PriceInputWatcher2 resets the same
 * retailMode field to 0.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class SwitchCheckedListener implements SwitchButton.OnSwitchCheckedListener {
    final CreationApplyPartyActivity activity;

    SwitchCheckedListener(CreationApplyPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (isChecked) {
            activity.retailMode = 1;
            activity.generalizeMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.retailMode = 0;
            activity.generalizeMoneyLayout.setVisibility(View.GONE);
        }
    }
}
