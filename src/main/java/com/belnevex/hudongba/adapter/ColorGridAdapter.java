/*
 * Shows ManageJoinScreenEntity items as grid cells, each with the entity's state_str and a colour
 * swatch taken from its color field. getView reuses recycled cells through a ColorGridViewHolder
 * stored as the view tag, so findViewById runs once per inflated cell. A null list counts as
 * empty.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManageJoinScreenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

public class ColorGridAdapter extends BaseAdapter {
    private Context context;
    private List<ManageJoinScreenEntity> items;

    public ColorGridAdapter(Context context, List<ManageJoinScreenEntity> list) {
        this.context = context;
        items = list;
    }

    @Override
    public int getCount() {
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
        ColorGridViewHolder viewHolder;
        // A null view means no recycled cell is available: inflate one and cache its two child
        // views in a holder on the tag. Otherwise the holder is read back from the tag.
        if (view == null) {
            viewHolder = new ColorGridViewHolder();
            view = View.inflate(context, R.layout.color_grid_item_layout, null);
            viewHolder.text = view.findViewById(R.id.tv_item);
            viewHolder.icon = view.findViewById(R.id.iv_item);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ColorGridViewHolder) view.getTag();
        }

        ManageJoinScreenEntity entity = (ManageJoinScreenEntity) getItem(i);
        viewHolder.text.setText(entity.state_str);
        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" strings and throws
        // IllegalArgumentException for any other non-blank value.
        if (HudongbaUtils.isNotBlank(entity.color)) {
            viewHolder.icon.setBackgroundColor(Color.parseColor(entity.color));
        }
        return view;
    }

    /**
     * Caches the cell's text and icon views so that rebinding a recycled cell skips the view
     * lookups.
     */
    static class ColorGridViewHolder {
        TextView text;
        ImageView icon;
    }
}
