/*
 * Copies the switch state into EditVoteActivity.requiredFlag as a string, "1" when checked and "0"
 * when unchecked. Each toggle replaces the earlier value.
 */
package com.belnevex.pro.hudongba.activity.publish;

import com.belnevex.hudongba.view.uiview.SwitchButton;

class EditVoteSwitchListener implements SwitchButton.OnSwitchCheckedListener {

    final EditVoteActivity activity;

    EditVoteSwitchListener(EditVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

        if (isChecked) {
            activity.requiredFlag = "1";
        } else {
            activity.requiredFlag = "0";
        }
    }
}
