/*
 * Shows the data activity's screenLayout while the compound button is checked and hides it with
 * GONE when unchecked, so the layout takes no space while hidden.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.CompoundButton;

class GroupBookCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final GroupBookDataActivity activity;

    GroupBookCheckedListener(GroupBookDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.screenLayout.setVisibility(View.VISIBLE);
        } else {
            activity.screenLayout.setVisibility(View.GONE);
        }
    }
}
