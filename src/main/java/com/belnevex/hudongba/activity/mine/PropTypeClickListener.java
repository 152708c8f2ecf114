/*
 * Click handler for one cell of the prop type filter grid. It stores the position and that type's
 * id on the activity and redraws the grid without reloading the list.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.MyPropEntity;

class PropTypeClickListener implements View.OnClickListener {
    final MyPropActivity.PropTypeAdapter holder;
    final int position;

    PropTypeClickListener(MyPropActivity.PropTypeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The view's context must be MyPropActivity, or this cast throws.
        MyPropActivity activity = (MyPropActivity) v.getContext();
        activity.selectedTypeIndex = position;
        activity.typeId = holder.types.get(position).getPropTypeId();
        holder.notifyDataSetChanged();
    }
}
