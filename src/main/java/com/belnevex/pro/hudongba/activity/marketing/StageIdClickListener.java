/*
 * Selects a stage in the data activity's StageStateAdapter: it records the tapped position and
 * that stage's stageId as stateFilter, then redraws so the selection shows.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.entity.StageListBean;

class StageIdClickListener implements View.OnClickListener{
    final GroupBookDataActivity.StageStateAdapter adapter;
    final int position;

    StageIdClickListener(GroupBookDataActivity.StageStateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The filter takes effect only at the next loadSignUpData, such as a search or refresh.
        adapter.activity.selectedState = position;
        adapter.activity.stateFilter = adapter.stages.get(position).stageId;
        adapter.notifyDataSetChanged();
    }
}
