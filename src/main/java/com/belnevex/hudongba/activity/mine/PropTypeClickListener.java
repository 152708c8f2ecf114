package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.MyPropEntity;

/**
 * Records the tapped type as the selection and as typeId. No request is made here.
 */
class PropTypeClickListener implements View.OnClickListener {
    final MyPropActivity.PropTypeAdapter holder;
    final int position;

    PropTypeClickListener(MyPropActivity.PropTypeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.activity.selectedTypeIndex = position;
        holder.activity.typeId = ((MyPropEntity.PropTypeMapListBean) holder.data.get(position)).getPropTypeId();
        // Redraws every row so each one can reflect the new selectedTypeIndex.
        holder.notifyDataSetChanged();
    }
}
