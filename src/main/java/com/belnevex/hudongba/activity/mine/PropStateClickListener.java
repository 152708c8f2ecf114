/*
 * Click handler for one cell of the prop state filter grid. It stores the position and that
 * state's id on the activity and redraws the grid; the list is not reloaded here.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.MyPropEntity;

class PropStateClickListener implements View.OnClickListener {
    final MyPropActivity.PropStateAdapter holder;
    final int position;

    PropStateClickListener(MyPropActivity.PropStateAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The activity comes from the view's context, so the cast fails unless MyPropActivity is
        // that context.
        MyPropActivity activity = (MyPropActivity) v.getContext();
        activity.selectedStateIndex = position;
        activity.stateId = holder.states.get(position).getPropStateId();
        holder.notifyDataSetChanged();
    }
}
