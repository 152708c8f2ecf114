/*
 * Shows frequency options as a single-choice grid of rounded text cells, one cell per entry passed
 * to setItems. The int selected is the only selection state. getView paints the cell at that
 * position in the highlighted colours and every other cell in the plain ones. A tap stores the
 * tapped position and calls the FrequencyClickListener. The grid is redrawn to move the highlight
 * only if that listener returns true.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.SignUpScreenEntity;

import java.util.ArrayList;
import java.util.List;

public class FrequencyAdapter extends BaseAdapter {

    /**
     * Position of the highlighted cell. As an int field it starts at 0, so the first entry looks
     * selected before any tap.
     */
    private int selected;

    private Context context;

    private List<SignUpScreenEntity.FrequencyListBean> items = new ArrayList<>();

    private FrequencyClickListener listener;


    public FrequencyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given entries into the adapter's own list, replacing the previous ones, then
     * redraws the grid.
     */
    public void setItems(List<SignUpScreenEntity.FrequencyListBean> entities) {
        items.clear();
        items.addAll(entities);
        notifyDataSetChanged();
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
        final FrequencyHolder holder;
        if (view == null) {
            // A recycled view keeps its FrequencyHolder in its tag, so the layout is inflated and
            // the TextView looked up only when no view is passed in.
            view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            holder = new FrequencyHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_title);

            view.setTag(holder);
        } else {
            holder = (FrequencyHolder) view.getTag();
        }
        final SignUpScreenEntity.FrequencyListBean item = (SignUpScreenEntity.FrequencyListBean) getItem(position);
        holder.title.setText(item.getName());

        // The listener is bound again on every call because a recycled cell may now stand for a
        // different position and entry.
        holder.title.setOnClickListener(v -> onItemClicked(position, item, v));

        //颜色
        final int blueColor = context.getResources().getColor(R.color.blue_text_color);
        final int graColor = context.getResources().getColor(R.color.hdb_color_7);

        // Each branch sets both background and text colour, so a recycled cell never keeps the
        // look of the position it showed before.
        if (selected == position) {//如果被选中 显示被选中效果
            holder.title.setBackgroundResource(R.drawable.bg_1a0099e9_circle);
            holder.title.setTextColor(blueColor);
        } else {
            holder.title.setBackgroundResource(R.drawable.bg_f7f8fa_circle);
            holder.title.setTextColor(graColor);
        }


        return view;
    }


    /**
     * The new position is stored before the listener check. With no listener, or a false result,
     * getSelected already returns the new position while the cells keep their old colours until
     * something else redraws.
     */
    private void onItemClicked(int selected, SignUpScreenEntity.FrequencyListBean bean, View v) {
        this.selected = selected;
        if (listener == null) {
            return;
        }
        if (listener.click(bean)) {//执行回调 如果结果为真 则更新显示
            notifyDataSetChanged();
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setListener(FrequencyClickListener listener) {
        this.listener = listener;
    }

    public interface FrequencyClickListener {
        boolean click(SignUpScreenEntity.FrequencyListBean entity);
    }

    class FrequencyHolder {
        TextView title;
    }

}
