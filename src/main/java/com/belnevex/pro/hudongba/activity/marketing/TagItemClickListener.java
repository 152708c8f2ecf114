/*
 * Handles taps on the pay status grid. It marks the tapped tag as selected and shows the radio
 * group and write-off view only for position 2 when joinSuccessType is "1". It then resets the
 * radio group to all and sets payStatus. The choice is only stored here; DrawerStateListener loads
 * the list when the drawer closes.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final FissionDataActivity activity;

    TagItemClickListener(FissionDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every child switches between its chosen and plain label, so exactly one tag shows as
        // selected.
        for (int i = 0; i < activity.statusGrid.getCount(); i++) {
            TextView selectedTag = (TextView) activity.statusGrid.getChildAt(i).findViewById(R.id.text_tag_chose);
            TextView tag = (TextView) activity.statusGrid.getChildAt(i).findViewById(R.id.text_tag);
            if (position == i) {
                selectedTag.setVisibility(View.VISIBLE);
                tag.setVisibility(View.GONE);
            } else {
                selectedTag.setVisibility(View.GONE);
                tag.setVisibility(View.VISIBLE);
            }

        }

        if (position == 2) {
            if ("1".equals(activity.joinSuccessType)) {
                activity.radioGroup.setVisibility(View.VISIBLE);
                activity.writeOffView.setVisibility(View.VISIBLE);
            } else {
                activity.radioGroup.setVisibility(View.INVISIBLE);
                activity.writeOffView.setVisibility(View.INVISIBLE);
            }
        } else {
            activity.radioGroup.setVisibility(View.INVISIBLE);
            activity.writeOffView.setVisibility(View.INVISIBLE);
        }
        // The radio choice restarts at allRadio on every tap, whichever tag is picked.
        activity.allRadio.setChecked(true);
        // Positions map as follows: 0 gives "-1", 1 gives "0", 2 gives "1", and any other position
        // falls back to "-1".
        if (position == 0) {
            //全部
            activity.payStatus = "-1";
        } else if (position == 1) {
            //免费
            activity.payStatus = "0";
        } else if (position == 2) {
            //收费
            activity.payStatus = "1";
        } else {
            //全部
            activity.payStatus = "-1";

        }
    }
}
