/*
 * Backs the area filter list with one text row per AreaEntity. Rows come from
 * CategoryListAdapter.createRow, so area and category filters look alike.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.AreaEntity;

import java.util.List;

/**
 * 地区筛选列表：每行显示一个地区名。
 */
public class AreaListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept as passed in, so changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<AreaEntity> areas;

    public AreaListAdapter(Context context, List<AreaEntity> areas) {
        this.context = context;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView are only asked for positions below this
        // count.
        return areas == null ? 0 : areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused and only its text is reset; otherwise a new row is built.
        TextView row = convertView instanceof TextView ? (TextView) convertView : CategoryListAdapter.createRow(context);
        row.setText(areas.get(position).area_name);
        return row;
    }
}
