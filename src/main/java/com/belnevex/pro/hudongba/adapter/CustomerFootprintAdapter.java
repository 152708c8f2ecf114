/*
 * Shows a customer's footprint entries, one row each from item_footprint_layout, holding an action
 * description and its date. The base adapter creates FootprintHolder instances and passes each
 * TrailListBean to bindItem. bindItem casts the item and copies its two strings into the holder's
 * text views.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.pro.hudongba.entity.CustomerFootprintEntity;

/**
 * @Description 客户足迹列表
 */
public class CustomerFootprintAdapter extends BaseRecylerAdapter {

    public CustomerFootprintAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder viewFinder) {
        return createHolder(viewFinder);
    }

    protected FootprintHolder createHolder(ViewFinder viewFinder) {
        return new FootprintHolder(viewFinder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object data) {
        bindItem((FootprintHolder) holder, position, (CustomerFootprintEntity.TrailListBean) data);
    }

    protected void bindItem(FootprintHolder holder, int position, CustomerFootprintEntity.TrailListBean item) {
        // Any exception while filling the row is printed and swallowed instead of crashing the
        // list. The row may then be left partly filled, still showing a previous item's text.
        try {
            holder.contentView.setText(item.getActionDesc());
            holder.dateView.setText(item.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FootprintHolder extends BaseRecylerAdapter.ViewHolder {
        TextView contentView;//内容
        TextView dateView;//时间

        public FootprintHolder(ViewFinder finder) {
            super(finder);
            contentView = (TextView) finder.findView(R.id.tv_content);
            dateView = (TextView) finder.findView(R.id.tv_date);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_footprint_layout;
    }

}
