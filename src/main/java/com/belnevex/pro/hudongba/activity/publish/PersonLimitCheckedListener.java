/*
 * Maps the participant limit radio buttons onto the party entity. rb_1 hides the inventory count
 * box and sets personLimit to "0". rb_2 shows the box and sets personLimit to an empty string. Any
 * other id changes nothing.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.widget.RadioGroup;

import com.belnevex.hudongba.R;

class PersonLimitCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CreationFissionPartyActivity activity;

    PersonLimitCheckedListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
        switch (position) {
            case R.id.rb_1:
                activity.inventoryCountEdit.setVisibility(View.GONE);
                activity.partyEntity.personLimit = "0";
                break;
            case R.id.rb_2:
                activity.inventoryCountEdit.setVisibility(View.VISIBLE);
                activity.partyEntity.personLimit = "";
                break;
            default:
                break;
        }
    }
}
