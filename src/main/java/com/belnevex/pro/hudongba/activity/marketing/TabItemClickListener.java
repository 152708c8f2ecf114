/*
 * Handles taps on the filter grid tabs. It marks the tapped tab as selected, shows the radio group
 * only for the fourth tab, resets the radio choice to allRadio and sets the activity's
 * lotteryStatus. It only updates state and loads no data.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

class TabItemClickListener implements AdapterView.OnItemClickListener {
    final LuckDrawDataActivity activity;

    TabItemClickListener(LuckDrawDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 设置 Tab 选中状态
        for (int i = 0; i < activity.filterGrid.getCount(); i++) {
            // Each grid cell holds two TextViews, and selection swaps which of the two is visible.
            TextView textSelect = (TextView) activity.filterGrid.getChildAt(i).findViewById(R.id.text_tag_chose);
            TextView textNormal = (TextView) activity.filterGrid.getChildAt(i).findViewById(R.id.text_tag);
            if (position == i) {
                textSelect.setVisibility(View.VISIBLE);
                textNormal.setVisibility(View.GONE);
            } else {
                textSelect.setVisibility(View.GONE);
                textNormal.setVisibility(View.VISIBLE);
            }
        }

        if (position == 3) {
            activity.radioGroup.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the radio group's space reserved, so the layout
            // does not shift between tabs.
            activity.radioGroup.setVisibility(View.INVISIBLE);
        }

        activity.allRadio.setChecked(true);

        // Positions map to statuses as follows: 0 to "-1", 1 to "0", 2 to "2", 3 to "1", and any
        // other position to "-1".
        if (position == 0) {
            activity.lotteryStatus = "-1";
        } else if (position == 1) {
            activity.lotteryStatus = "0";
        } else if (position == 2) {
            activity.lotteryStatus = "2";
        } else if (position == 3) {
            activity.lotteryStatus = "1";
        } else {
            activity.lotteryStatus = "-1";
        }
    }
}
