/*
 * Shows the sign-up filter panel while the attached checkbox is checked and hides it with GONE
 * when unchecked, so the closed panel takes no layout space.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.CompoundButton;

class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final SignUpMsgDetailsActivity activity;

    ToggleVisibilityListener(SignUpMsgDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.activity.screenLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.screenLayout.setVisibility(View.GONE);
        }
    }
}
