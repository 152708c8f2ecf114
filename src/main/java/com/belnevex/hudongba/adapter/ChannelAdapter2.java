/*
 * Backs a list of channel rows through the BaseAdapter contract. getView inflates a row or reuses
 * one, keeps its child views in a ChannelHolder stored as the view tag, then fills title, counts
 * and money from the channel at that position. A tap on a row's more area goes through a
 * ChannelClickListener. That listener reads the package-private channels and itemListener fields
 * and calls the OnChannelClickListener given to setOnChannelClickListener.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.ChannelDataEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class ChannelAdapter2 extends BaseAdapter {

    /**
     * Holds the caller's list object itself, since the constructor only stores the reference.
     * updateChannels clears and refills this same object, so the caller's list changes too.
     */
    List<ChannelDataEntity.DataChannelListBean> channels;
    private Context context;
    OnChannelClickListener itemListener;

    public ChannelAdapter2(List<ChannelDataEntity.DataChannelListBean> apps, Context context) {
        this.channels = apps;
        this.context = context;
    }

    /**
     * Replaces the contents in place, then notifyDataSetChanged makes the list view ask for
     * getCount and getView again.
     */
    public void updateChannels(List<ChannelDataEntity.DataChannelListBean> apps){
        channels.clear();
        channels.addAll(apps);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return channels != null ? channels.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;
        ChannelHolder holder;
        // Only a freshly inflated row looks up its child views. A recycled convertView already
        // carries its ChannelHolder as its tag.
        if (convertView == null) {
            holder = new ChannelHolder();
            view = View.inflate(context, R.layout.sign_up_channel_item_layout, null);
            holder.titleView = (TextView) view.findViewById(R.id.text1);
            holder.pvView = (TextView) view.findViewById(R.id.text2);
            holder.joinView = (TextView) view.findViewById(R.id.text3);
            holder.moneyView = (TextView) view.findViewById(R.id.text4);
            holder.bgLayout = (LinearLayout) view.findViewById(R.id.ll_bg);
            holder.moreLayout = (LinearLayout) view.findViewById(R.id.ll_more);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ChannelHolder) view.getTag();
        }
        // Alternates row backgrounds: even positions (0, 2, 4, ...) are white, and odd positions
        // use the F6F7FC_color resource.
        if(position % 2 == 0){
            holder.bgLayout.setBackgroundResource(R.color.white);
        } else {
            holder.bgLayout.setBackgroundResource(R.color.F6F7FC_color);
        }
        holder.titleView.setText(channels.get(position).getChannelName());
        // The length is read back from the text just set. A title of exactly 10 characters uses
        // size 11, and every other length, shorter or longer, uses 12.
        if (holder.titleView.getText().toString().length() == 10) {
            holder.titleView.setTextSize(11);
        } else {
            holder.titleView.setTextSize(12);
        }
        holder.pvView.setText(channels.get(position).getPvCount());
        holder.joinView.setText(channels.get(position).getJoinCount());
        holder.moneyView.setText(channels.get(position).getMoney());
        // A new listener is made on each call, so a recycled row carries the position it now shows
        // rather than the one it was first built for.
        holder.moreLayout.setOnClickListener(new ChannelClickListener(this,holder,position));
        return view;
    }

    static class ChannelHolder {
        TextView titleView;
        TextView pvView;
        TextView joinView;
        TextView moneyView;
        LinearLayout moreLayout;
        LinearLayout bgLayout;
    }

    public void setOnChannelClickListener(OnChannelClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Receives the more area view, the row position and the channel object at that position.
     */
    public interface OnChannelClickListener {
        void onChannelClick(View v, int position,ChannelDataEntity.DataChannelListBean c);
    }
}
