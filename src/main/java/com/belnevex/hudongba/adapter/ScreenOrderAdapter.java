/*
 * Lists sort-order choices as text rows in the shared search row layout. The row at selected is
 * coloured blue and the others grey. Selection changes only through setSelected, and rows have no
 * tap handling here, so the owner sets the index and then refreshes the list.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.api.service.result.entity.ScreenOrderEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class ScreenOrderAdapter extends BaseListAdapter<ScreenOrderEntity, BaseListAdapter.BaseViewHolder> {

    /**
     * Defaults to 0, so the first order choice is coloured as selected at the start.
     */
    private int selected;


    /**
     * The cast holds because createHolder always builds an OrderHolder.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, ScreenOrderEntity item) {
        bindItem((OrderHolder) holder, position, item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    public ScreenOrderAdapter(Context context) {
        super(context);
    }


    protected OrderHolder createViewHolder(RecyclerHolder holder) {
        return new OrderHolder(holder);
    }

    /**
     * Stores the index without redrawing; the colours change at the next bind.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    protected void bindItem(OrderHolder holder, int position, ScreenOrderEntity entity) {


        holder.label.setText(entity.orderDateValue);

        if (selected == position) {//如果被选中 显示被选中效果

            holder.label.setTextColor(Color.parseColor("#0099e9"));

        } else {

            holder.label.setTextColor(Color.parseColor("#666666"));
        }


    }

    /**
     * 加载布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_search;
    }

    class OrderHolder extends BaseViewHolder {

        TextView label;

        public OrderHolder(RecyclerHolder holder) {
            super(holder);
            label = (TextView) holder.findView(R.id.tv_cate);

        }
    }
}
