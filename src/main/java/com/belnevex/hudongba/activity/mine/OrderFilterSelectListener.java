/*
 * Applies a date filter picked from the order-filter list. It logs an analytics event, shows the
 * filter's label as the title, marks the item selected, closes the filter panel and reloads only
 * the current page's fragment with the new filter.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.ScreenOrderEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.cloudorder.CloudPartyOrderFragment2;
import com.belnevex.hudongba.adapter.ScreenOrderAdapter;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.StatisticsUtils;

class OrderFilterSelectListener implements BaseListAdapter.OnItemClickListener {
    final MyPartyOrderActivity activity;
    final  ScreenOrderAdapter adapter;
    OrderFilterSelectListener(MyPartyOrderActivity activity,
                              ScreenOrderAdapter adapter) {
        this.activity = activity;
        this.adapter=adapter;
    }

    @Override
    public void onItemClick(View v, int position, Object o) {
        // Items are cast to ScreenOrderEntity, so this listener fits only the order-filter
        // adapter's list.
        onFilterSelected(v,position, (ScreenOrderEntity) o);
    }

    public void onFilterSelected(View v, int position, ScreenOrderEntity o) {
        StatisticsUtils.onEvent("p_myorder_filter", "filter_name", o.orderDateValue);
        activity.titleText.setText(o.orderDateValue);
        // Must be set before reload below, which reads activity.orderDateType.
        activity.orderDateType = o.orderDateId;
        adapter.setSelected(position);
        adapter.notifyDataSetChanged();
        activity.cateLayout.setVisibility(View.GONE);
        activity.arrowIcon.setImageResource(R.drawable.arrow_gary_down);
        // Other pages keep their old data here; MyPartyOrderPageListener reloads each one with
        // orderDateType when it is selected, unless needLoad is set.
        CloudPartyOrderFragment2 fragment;
        fragment = activity.fragments.get(activity.viewPager.getCurrentItem());
        fragment.reload(activity.type, activity.orderDateType);
    }
}
