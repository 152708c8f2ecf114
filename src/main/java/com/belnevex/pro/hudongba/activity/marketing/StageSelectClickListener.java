/*
 * Selects a group size in the data activity's GroupSizeAdapter: it records the tapped position in
 * selectedGroup and that entry's stageNum in groupFilter, then redraws the grid.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.entity.StageListBean;

class StageSelectClickListener implements View.OnClickListener{
    final GroupBookDataActivity.GroupSizeAdapter adapter;
    final int position;

    StageSelectClickListener(GroupBookDataActivity.GroupSizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.selectedGroup = position;
        adapter.activity.groupFilter = adapter.stages.get(position).stageNum;
        adapter.notifyDataSetChanged();
    }
}
