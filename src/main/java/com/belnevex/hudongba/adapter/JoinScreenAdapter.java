/*
 * Shows filter options for join management as a grid of text items, one of which is highlighted as
 * selected. getView inflates a new view on every call and writes isChose back into each entity:
 * "1" for the selected index and "0" otherwise. A tap is handled by ScreenItemClickHandler, which
 * updates selectedIndex and notifies the listener; redrawing the grid is left to the caller.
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

/**
 * 报名管理筛选条件适配器
 */
public class JoinScreenAdapter extends BaseAdapter {

    private Context context;
    private List<ManageJoinScreenEntity> screenList;
    /**
     * Starts at 0, so the first option is highlighted until a tap changes it.
     */
    int selectedIndex = 0;//选中的列表下标
    ScreenItemClickListener itemClickListener;

    public JoinScreenAdapter(Context context, List<ManageJoinScreenEntity> screenList) {
        this.context = context;
        this.screenList = screenList;
    }

    @Override
    public int getCount() {
        // A null list reports zero items.
        return screenList == null ? 0 : screenList.size();
    }

    @Override
    public Object getItem(int position) {
        return screenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(R.layout.channel_type_grid_item_layout, null);
        final TextView textView = convertView.findViewById(R.id.item);
        ManageJoinScreenEntity map = (ManageJoinScreenEntity) getItem(position);
        textView.setText(map.state_str);

        textView.setOnClickListener(new ScreenItemClickHandler(this, textView, position));

        int whiteColor = context.getResources().getColor(R.color.white);
        int greyColor = context.getResources().getColor(R.color.color_aaa);

        //默认选中第一个
        if (position == selectedIndex) {
            textView.setBackgroundResource(R.drawable.bg_btn_blue_normal_8r);
            textView.setTextColor(whiteColor);
            // isChose is only updated for rows actually drawn, so entities never displayed keep
            // their earlier flag.
            map.isChose = "1";
        } else {
            textView.setBackgroundResource(R.drawable.bg_eeeeee_4r);
            textView.setTextColor(greyColor);
            map.isChose = "0";
        }

        return convertView;
    }

    public void setOnItemClickListener(ScreenItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ScreenItemClickListener {
        void onItemClick(View view, int position);
    }
}
