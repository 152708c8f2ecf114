/*
 * Shows the pay items of a frequency entry as a single-choice grid of rounded text cells. setItems
 * replaces the list. getView paints the cell at selected in the highlighted colours and the rest
 * in the plain ones. A tap stores the tapped position and redraws only if the PayItemClickListener
 * returns true. setSelected lets the owner move the highlight from outside. It does not redraw by
 * itself, so the change shows at the next redraw, such as the one setItems triggers.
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

public class PayItemAdapter extends BaseAdapter {

    /**
     * Starts at 0, so the first pay item is highlighted until a tap or setSelected changes it.
     */
    private int selected;

    private Context context;

    private List<SignUpScreenEntity.FrequencyListBean.PayItemListBean> items = new ArrayList<>();

    private PayItemClickListener listener;


    public PayItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills the adapter's own list rather than keeping the caller's, then redraws.
     */
    public void setItems(List<SignUpScreenEntity.FrequencyListBean.PayItemListBean> entities) {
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
        final PayItemHolder holder;
        // The shared grid cell layout is inflated only when no recycled view is given. Otherwise
        // the holder is read back from the view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_choose_category_grid_item, null);
            holder = new PayItemHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_title);

            view.setTag(holder);
        } else {
            holder = (PayItemHolder) view.getTag();
        }
        final SignUpScreenEntity.FrequencyListBean.PayItemListBean item = (SignUpScreenEntity.FrequencyListBean.PayItemListBean) getItem(position);

        holder.title.setText(item.getName());

        // The lambda captures this bind's position and item, so a recycled cell reports what it
        // shows now.
        holder.title.setOnClickListener(v -> onItemClicked(position, item, v));

        //颜色
        final int blueColor = context.getResources().getColor(R.color.blue_text_color);
        final int graColor = context.getResources().getColor(R.color.hdb_color_7);

        // Both branches set background and text colour, so no recycled cell keeps a stale
        // highlight.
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
     * The tapped position is stored first. With no listener, or a false result, the stored
     * position changes but no redraw follows, so the old highlight stays visible.
     */
    private void onItemClicked(int selected, SignUpScreenEntity.FrequencyListBean.PayItemListBean bean, View v) {
        this.selected = selected;
        if (listener == null) {
            return;
        }
        if (listener.click(bean)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Only stores the position; the grid shows it at its next redraw.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setListener(PayItemClickListener listener) {
        this.listener = listener;
    }

    public interface PayItemClickListener {
        boolean click(SignUpScreenEntity.FrequencyListBean.PayItemListBean entity);
    }

    class PayItemHolder {
        TextView title;
    }

}
