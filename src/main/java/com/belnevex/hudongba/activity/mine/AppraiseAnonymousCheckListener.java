/*
 * Writes a compound button's checked state into the appraisal activity's isAnonymous field as a
 * string: "1" when checked, "2" when cleared. Nothing else on the screen changes.
 */
package com.belnevex.hudongba.activity.mine;

import android.widget.CompoundButton;

class AppraiseAnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PartyJoinAppraiseActivity activity;

    AppraiseAnonymousCheckListener(PartyJoinAppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.isAnonymous = "1";
        } else {
            activity.isAnonymous = "2";
        }
    }
}
