/*
 * Shows screening options as a single-choice grid of text cells labelled with each entry's
 * object_value. selected marks the highlighted cell and can also be set from outside. A tap stores
 * its position and redraws only when the ScreenClickListener returns true. The adapter keeps the
 * list passed to its constructor and has no setter for it, so the owner changes that list and then
 * calls notifyDataSetChanged.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.ScreenEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class ScreenAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first option is highlighted until setSelected or a tap changes it.
     */
    private int selected;

    private Context context;
    /**
     * The caller's list itself, not a copy; getCount and getItem read it on every call.
     */
    private List<ScreenEntity> items;

    private ScreenClickListener listener;


    public ScreenAdapter(Context context, List<ScreenEntity> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ScreenItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            holder = new ScreenItemHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_title);

            view.setTag(holder);
        } else {
            holder = (ScreenItemHolder) view.getTag();
        }
        final ScreenEntity item = (ScreenEntity) getItem(position);

        holder.title.setText(item.object_value);

        // Binding the listener on each call keeps a recycled cell tied to the position it now
        // shows.
        holder.title.setOnClickListener(v -> onItemClicked(position, item, v));


        //颜色
        int blueColor = context.getResources().getColor(R.color.blue_text_color);
        int graColor = context.getResources().getColor(R.color.theme_color_one);


        if (selected == position) {//如果被选中 显示被选中效果
            holder.title.setBackgroundResource(R.drawable.iv_allparty_check_down);

            holder.title.setTextColor(blueColor);
        } else {
            holder.title.setBackgroundResource(R.drawable.iv_allparty_check_normal);
            holder.title.setTextColor(graColor);
        }


        return view;
    }


    /**
     * The position is stored even with no listener or a false result. In that case getSelected
     * already returns the new position while the highlight stays on the old cell until the next
     * redraw.
     */
    private void onItemClicked(int position, ScreenEntity item, View v) {
        selected = position;
        if (listener == null) {
            return;
        }
        if (listener.click(item)) {//执行回调 如果结果为真 则更新显示
            notifyDataSetChanged();
        }
    }

    /**
     * Only stores the index and does not redraw.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelected() {
        return selected;
    }

    public void setListener(ScreenClickListener listener) {
        this.listener = listener;
    }

    public interface ScreenClickListener {

        boolean click(ScreenEntity entity);
    }

    class ScreenItemHolder {

        TextView title;

    }

}
