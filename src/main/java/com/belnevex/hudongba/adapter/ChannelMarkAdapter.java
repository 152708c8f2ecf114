/*
 * Lists ManageJoinScreenEntity items in a plain adapter view, one text row per entity showing its
 * state_str. getCount treats a null list as empty. getView builds each row from
 * channel_mark_item_layout.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.ManageJoinScreenEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class ChannelMarkAdapter extends BaseAdapter {
    private Context context;
    private List<ManageJoinScreenEntity> items;

    public ChannelMarkAdapter(Context context, List<ManageJoinScreenEntity> list) {
        this.context = context;
        items = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem is never called against it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the passed-in view is not reused, so no
        // holder or tag is needed.
        view = LayoutInflater.from(context).inflate(
                R.layout.channel_mark_item_layout, null);
        TextView textView = view.findViewById(R.id.tv_item);
        ManageJoinScreenEntity entity = (ManageJoinScreenEntity) getItem(i);
        // Four trailing spaces are appended to state_str before it is shown.
        textView.setText(entity.state_str + "    ");
        return view;
    }
}
