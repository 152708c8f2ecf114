/*
 * Lists the frequency options of a SignUpScreenEntity as a grid of tappable names, with one option
 * highlighted. setItems swaps in a new list and refreshes. getView styles a row as selected when
 * its index equals selectedPosition. A tap stores the index and asks the SignUpItemClickListener,
 * whose true return triggers a full redraw.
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

/**
 * 报名筛选适配器
 */
public class ScreenForSignUpAdapter extends BaseAdapter {

    private List<SignUpScreenEntity.FrequencyListBean> items = new ArrayList<>();
    private Context context;
    /**
     * Zero by default, so the first option shows as selected before any tap or setter call. There
     * is no bounds check against items.
     */
    private int selectedPosition;

    public ScreenForSignUpAdapter(Context context) {
        this.context = context;
    }

    /**
     * Works on a private copy of the list contents; passing null fails inside addAll.
     */
    public void setItems(List<SignUpScreenEntity.FrequencyListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        SignUpViewHolder viewHolder = null;
        // Only a null convertView is inflated, and recycled views reuse the holder stored in their
        // tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate
                    (R.layout.layout_choose_category_grid_item, null);
            viewHolder = new SignUpViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SignUpViewHolder) convertView.getTag();
        }

        final SignUpScreenEntity.FrequencyListBean model = (SignUpScreenEntity.FrequencyListBean) getItem(position);

        viewHolder.nameView.setText(model.getName());
        // The listener is rebound on each call because the same view may now show a different
        // position.
        viewHolder.nameView.setOnClickListener(v -> onItemClick(position, model, v));

        //各个状态下的颜色
        int textSelectedBgColor1 = context.getResources().getColor(R.color.blue_text_color);
        int textNormalBgColor = context.getResources().getColor(R.color.hdb_color_7);
        // Only one row matches selectedPosition, so at most one option gets the blue text and
        // 1a0099e9 background.
        if (selectedPosition == position) {
            viewHolder.nameView.setBackgroundResource(R.drawable.bg_1a0099e9_circle);
            viewHolder.nameView.setTextColor(textSelectedBgColor1);
        } else {
            viewHolder.nameView.setBackgroundResource(R.drawable.bg_f7f8fa_circle);
            viewHolder.nameView.setTextColor(textNormalBgColor);
        }

        return convertView;
    }

    private void onItemClick(int position, SignUpScreenEntity.FrequencyListBean model, View view) {
        // The index changes before the listener runs, whatever it returns. The grid redraws only
        // on a true return; otherwise the screen and getSelectedPosition can disagree until the
        // next redraw.
        selectedPosition = position;

        if (itemClickListener != null && itemClickListener.click(model)) {
            notifyDataSetChanged();
        }
    }

    /**
     * No notifyDataSetChanged here, so the caller must trigger a redraw to show it.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private SignUpItemClickListener itemClickListener;

    public void setItemClickListener(SignUpItemClickListener listener) {
        itemClickListener = listener;
    }

    class SignUpViewHolder {
        TextView nameView;
    }

    public interface SignUpItemClickListener {
        boolean click(SignUpScreenEntity.FrequencyListBean model);
    }
}
