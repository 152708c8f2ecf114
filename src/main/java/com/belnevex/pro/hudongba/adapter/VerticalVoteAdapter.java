/*
 * Supplies a list view with one vertically laid out row per vote option, each showing a remotely
 * loaded image, the option text, a select icon and a vote count. getCount, getItem and getView all
 * read the options list given to the constructor. getView reuses recycled rows through a holder
 * kept in the view's tag. An option id of "21" gets the multi-select icon with the count shown,
 * and any other id gets the single-select icon with the count hidden.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.OptionEntity;
import app.api.config.ApiConfig;

import java.util.List;

public class VerticalVoteAdapter extends BaseAdapter {

    private Context context;
    private List<OptionEntity> options;

    public VerticalVoteAdapter(List<OptionEntity> options, Context context) {
        this.options = options;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getItem or getView for one.
        return options != null ? options.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VerticalVoteHolder holder;
        // Child views are found only when a row is first inflated; recycled rows reuse the holder
        // stored in their tag.
        if (null == convertView) {
            holder = new VerticalVoteHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.vote_img_item_vertical_layout, null);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_iv);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.voteNumView = (TextView) convertView.findViewById(R.id.tv_vote_num);
            convertView.setTag(holder);
        } else {
            holder = (VerticalVoteHolder) convertView.getTag();
        }

        // The image URL is ApiConfig.imageHost followed by the option's relative path.
        GlideLoader.loadImage(context, ApiConfig.imageHost + options.get(position).path, holder.imageView);
        holder.titleView.setText(options.get(position).content);
        // Both branches set the icon and the count visibility, because a recycled row may still
        // show the state of its previous option.
        if (options.get(position).id.equals("21")) {
            GlideLoader.loadResource(context, R.drawable.icon_more_select_no, holder.selectIcon);
            holder.voteNumView.setVisibility(View.VISIBLE);
        } else {
            GlideLoader.loadResource(context, R.drawable.icon_single_select_no, holder.selectIcon);
            holder.voteNumView.setVisibility(View.GONE);
        }
        return convertView;
    }


    public static class VerticalVoteHolder {
        ImageView imageView;
        TextView titleView;
        TextView voteNumView;
        ImageView selectIcon;
    }

}
