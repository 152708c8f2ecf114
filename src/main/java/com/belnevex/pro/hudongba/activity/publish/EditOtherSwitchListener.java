/*
 * Copies the switch state into EditOtherTextFormActivity.nullable as a string flag, "1" when
 * checked and "0" when unchecked. Each toggle overwrites whatever value was there before.
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class EditOtherSwitchListener implements SwitchButton.OnSwitchCheckedListener {

    final EditOtherTextFormActivity activity;

    EditOtherSwitchListener(EditOtherTextFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

        if (isChecked) {
            activity.nullable = "1";
        } else {
            activity.nullable = "0";
        }
    }
}
