/*
 * Marks the tapped status tab as chosen and stores the matching filter code on the activity. This
 * listener starts no request, so the new filter only takes effect on the next load.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

class SignUpDataSortTabClickListener implements AdapterView.OnItemClickListener {
    final SignUpDataActivity activity;

    SignUpDataSortTabClickListener(SignUpDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.statusGrid.getCount(); i++) {
            // Each child holds a chosen view and a plain title view; the tapped child shows the
            // chosen view and every other child shows its title.
            TextView tvCheckBox = (TextView) activity.statusGrid.getChildAt(i).findViewById(R.id.text_tag_chose);
            TextView tvTitle = (TextView) activity.statusGrid.getChildAt(i).findViewById(R.id.text_tag);
            if (position == i) {
                tvCheckBox.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
            } else {
                tvCheckBox.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        // 点击了筛选状态后，在状态最后进行筛选参数的确定
        if (position == 0) {
            // Positions 1 to 3 map to the codes "1" to "3"; position 0 and any higher position
            // fall back to "-1".
            activity.statusFilter = "-1";
        } else if (position == 1) {
            activity.statusFilter = "1";
        } else if (position == 2) {
            activity.statusFilter = "2";
        } else if (position == 3) {
            activity.statusFilter = "3";
        } else {
            activity.statusFilter = "-1";
        }
    }
}
