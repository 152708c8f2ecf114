/*
 * Maps the retail level radio buttons onto the party entity. rb_level_1 sets retailLevel "1" and
 * hides the second-level row llLevel2; rb_level_2 sets "2" and shows the row. Other ids leave both
 * the entity and the view unchanged.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;
import android.widget.RadioGroup;

import com.belnevex.hudongba.R;

class RetailLevelCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CreationFissionPartyActivity activity;

    RetailLevelCheckedListener(CreationFissionPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
        switch (position) {
            case R.id.rb_level_1:
                activity.llLevel2.setVisibility(View.GONE);
                activity.partyEntity.retailLevel = "1";
                break;
            case R.id.rb_level_2:
                activity.llLevel2.setVisibility(View.VISIBLE);
                activity.partyEntity.retailLevel = "2";
                break;
            default:
                break;
        }
    }
}
