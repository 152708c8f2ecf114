/*
 * Shows registration options as plain text rows, one per entity name, from a list held by
 * reference.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.JoinOptionEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class JoinOptionTextAdapter extends BaseAdapter {

    private List<JoinOptionEntity> items;
    private Context context;

    public JoinOptionTextAdapter(List<JoinOptionEntity> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh TextView is inflated on every call, ignoring convertView; the layout's root must
        // be a TextView for this cast to succeed.
        TextView tv = (TextView) View.inflate(context, R.layout.item_join_option, null);
        // Goes through getItem, so a position outside the list throws as List.get does.
        JoinOptionEntity entity = (JoinOptionEntity) getItem(position);
        tv.setText(entity.name);
        return tv;
    }

}
