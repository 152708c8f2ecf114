/*
 * Backs a list of ticket-checking records, one row per event with an optional cover image, a title
 * and counts of checked and unchecked attendees. setRecords only replaces the list reference and
 * makes no notify call, so the caller must set a non-null list before the list view asks for a
 * count and must trigger a refresh itself. getView follows the convertView pattern, caching the
 * looked-up views in a holder kept as the view's tag.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.CheckedTicketsRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 已验票记录
 *
 */
public class CheckedRecordsAdapter extends BaseAdapter {

    private List<CheckedTicketsRecordEntity> records;
    private Context context;
    private LayoutInflater inflater;

    public CheckedRecordsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    public void setRecords(List<CheckedTicketsRecordEntity> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckedRecordsViewHolder holder;

        // A fresh row is inflated and its views cached in the tag; a recycled row reuses the
        // cached holder, so every field below must be set again on each call.
        if (view == null) {
            holder = new CheckedRecordsViewHolder();
            view = inflater.inflate(R.layout.layout_checked_tickets_record_list_item, null);
            holder.firstImageView =  view.findViewById(R.id.iv_first_image);
            holder.titleView = (TextView) view.findViewById(R.id.tv_title);
            holder.completeView = (TextView) view.findViewById(R.id.tv_complete_num);
            holder.waitCheckView = (TextView) view.findViewById(R.id.tv_wait_check_num);
            view.setTag(holder);

        } else {
            holder = (CheckedRecordsViewHolder) view.getTag();
        }

        CheckedTicketsRecordEntity item = records.get(i);
        // A null or empty image URL hides the cover so a recycled row never shows a stale image;
        // otherwise the view is made visible again before loading.
        if (TextUtils.isEmpty(item.info_party_image)) {
            holder.firstImageView.setVisibility(View.GONE);
        } else {
            holder.firstImageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context,
                    item.info_party_image,
                    R.drawable.list_item_default,
                    holder.firstImageView);
        }

        holder.titleView.setText(item.info_title);
        holder.completeView.setText("已验票" + item.complete_count + "人");
        holder.waitCheckView.setText("待验票" + item.unfinished_count + "人");

        return view;
    }

    class CheckedRecordsViewHolder {

        ImageView firstImageView;
        TextView titleView;
        TextView completeView;
        TextView waitCheckView;
    }
}
