/*
 * Shows registration options as a list with per-item selection styling and a minus icon. moveItem
 * reorders the shared list, and a tap on the minus icon goes through MinusClickListener to the
 * listener set on this adapter. The list passed to the constructor is held by reference, so moves
 * change the caller's list too.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.JoinOptionEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class JoinOptionEditAdapter extends BaseAdapter {

    private Context context;
    private List<JoinOptionEntity> items;
    private boolean selectionMode;//为true时为修改页面
    /**
     * Package-visible so MinusClickListener can call it; it must be set before any minus icon is
     * tapped.
     */
    OnMinusClickListener listener;

    public JoinOptionEditAdapter(Context context, List<JoinOptionEntity> items) {
        this.context = context;
        this.items = items;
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

    //将position位置的项放置到newPosition并刷新列表
    public void moveItem(int position, int newPosition) {
        // For example with A,B,C,D: moving 1 to 3 removes B, then inserts it at 3, giving A,C,D,B.
        // Moving 3 to 1 inserts D at 1 first, so the old copy shifts to index 4 and that copy is
        // removed, giving A,D,B,C. Equal positions change nothing but still refresh.
        Object temp = getItem(position);
        if (position < newPosition) {
            items.remove(position);
            items.add(newPosition, (JoinOptionEntity) temp);
        } else if (position > newPosition) {
            items.add(newPosition, (JoinOptionEntity) temp);
            items.remove(position + 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no recycled state
        // needs resetting.
        OptionHolder holder = new OptionHolder();
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_publish_need_option_item, null);
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_publish_need_option);
        holder.layout = convertView.findViewById(R.id.layout_publish_need_option);
        holder.minusView = (ImageView) convertView.findViewById(R.id.iv_publish_need_minus);

        JoinOptionEntity option = items.get(position);
        holder.nameView.setText(option.name);
        holder.layout.setFocusable(false);
        holder.layout.setClickable(false);
        if (!selectionMode) {
            // The 姓名 row is checked first, so it always shows as selected whatever its isSelect.
            // The id "00" row then gets blue text, and only the remaining rows follow isSelect.
            if ("姓名".equals(option.name)) {
                holder.layout.setSelected(true);
            } else if ("00".equals(option.id)) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.blue_text_color));
                holder.layout.setBackgroundResource(R.drawable.bg_join_optioin_item_normal);
            } else if (option.isSelect) {
                holder.layout.setSelected(true);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                holder.layout.setSelected(false);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.black_color));
            }
            if (option.isNew) {//如果是自定义添加报名项
                holder.minusView.setVisibility(View.VISIBLE);
            } else {
                holder.minusView.setVisibility(View.GONE);
            }
        } else {//修改页面
            if (option.isSelect) {
                holder.layout.setSelected(true);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.white_color));
            } else {
                holder.layout.setSelected(false);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.black_color));
            }
            holder.minusView.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden, and it keeps the position from
        // this bind.
        holder.minusView.setOnClickListener(new MinusClickListener(this, position, option));
        return convertView;
    }

    static class OptionHolder {
        TextView nameView;
        ImageView minusView;
        View layout;
    }

    public interface OnMinusClickListener {
        void onMinusClick(int position, JoinOptionEntity entity);
    }
}
