/*
 * Opens the convenor details screen when a convenor list row is tapped; the row's data is read as
 * a ConvenorListBean and its convenorId is passed as the "convenorId" extra.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.pro.hudongba.entity.ConvenorListEntity;

/**
 * 列表点击事件监听器
 */
class ConvenorItemClickListener implements BaseListAdapter.OnItemClickListener {
    final ConvenorActivity activity;  //UI界面

    ConvenorItemClickListener(ConvenorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The list adapter must supply ConvenorListBean items, because any other data type fails
        // this cast.
        openConvenorDetails(view, position, (ConvenorListEntity.ConvenorListBean) data);
    }

    public void openConvenorDetails(View view, int position, ConvenorListEntity.ConvenorListBean data) {
        Intent intent = new Intent(activity, ConvenorDetailsActivity.class);
        intent.putExtra("convenorId", data.getConvenorId());
        activity.startActivity(intent);
    }
}
