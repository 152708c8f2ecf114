/*
 * Marks the tapped tag cell in the activity's tag grid as chosen. It maps the cell's position to
 * the filter string kept in activity.statusFilter. Only the filter value is set here; this
 * listener starts no reload.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

class ConvenorTagSelectListener implements AdapterView.OnItemClickListener {
    final ConvenorJoinListActivity activity;

    ConvenorTagSelectListener(ConvenorJoinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only attached child views are walked. A child's adapter position is
        // getFirstVisiblePosition() plus its child index: with first visible 2, child 1 is
        // position 3 and is the cell shown as chosen.
        for (int i = 0; i < activity.tagGridView.getChildCount(); i++) {
            TextView textView1 = (TextView) activity.tagGridView.getChildAt(i).findViewById(R.id.text_tag_chose);
            TextView textView2 = (TextView) activity.tagGridView.getChildAt(i).findViewById(R.id.text_tag);
            if (position == activity.tagGridView.getFirstVisiblePosition() + i) {
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);
            } else {
                textView1.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
            }
        }
        // Position 0 and any position past 7 both give "-1". Positions 1 to 7 each map to their
        // own fixed code.
        if (position == 0) {
            activity.statusFilter = "-1";
        } else if (position == 1) {
            activity.statusFilter = "0";
        } else if (position == 2) {
            activity.statusFilter = "10";
        } else if (position == 3) {
            activity.statusFilter = "8";
        } else if (position == 4) {
            activity.statusFilter = "9";
        } else if (position == 5) {
            activity.statusFilter = "1";
        } else if (position == 6) {
            activity.statusFilter = "7";
        } else if (position == 7) {
            activity.statusFilter = "4";
        } else {
            activity.statusFilter = "-1";
        }
    }
}
