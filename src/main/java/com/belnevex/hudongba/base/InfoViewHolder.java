/*
 * Looks up the views of one info list row by id, once, from the wrapped RecyclerHolder, and
 * exposes them as public fields for the list adapter to bind.
 */
package com.belnevex.hudongba.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

public class InfoViewHolder extends BaseListAdapter.BaseViewHolder {
    public View itemView;
    public TextView titleView;
    public TextView dateView;
    public TextView areaView;
    public ImageTextButton feeButton;
    public ImageView imageView;
    public TextView joinNumView;
    public LinearLayout feeLayout;
    public TextView vipPriceView;

    public InfoViewHolder(RecyclerHolder holder) {
        // The superclass receives the same holder first; the root view and the eight child views
        // are then taken from it, so later binding needs no further lookups.
        super(holder);
        itemView = holder.getRootView();
        titleView = holder.findView(R.id.info_title);
        vipPriceView = holder.findView(R.id.tv_vip_price);
        dateView = holder.findView(R.id.info_date);
        areaView = holder.findView(R.id.info_area);
        feeButton = holder.findView(R.id.info_fee);
        imageView = holder.findView(R.id.info_image);
        joinNumView = holder.findView(R.id.info_join_num);
        feeLayout = holder.findView(R.id.layout_info_fee);
    }
}
