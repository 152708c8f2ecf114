/*
 * Shows a customer's trail entries from CustomerFootprintEntity, one row per entry with its action
 * description and date. Rows are built with BaseListAdapter's create-then-bind cycle and the
 * item_footprint_layout layout.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.pro.hudongba.entity.CustomerFootprintEntity;

public class FootprintAdapter extends BaseListAdapter {
    public FootprintAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        // The cast requires every item in the list to be a TrailListBean.
        bindTrailItem((FootprintViewHolder) holder, position, (CustomerFootprintEntity.TrailListBean) item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    protected FootprintViewHolder createViewHolder(RecyclerHolder holder) {
        return new FootprintViewHolder(holder);
    }

    protected void bindTrailItem(FootprintViewHolder holder, int position, CustomerFootprintEntity.TrailListBean bean) {
        try {
            holder.contentText.setText(bean.getActionDesc());
            holder.dateText.setText(bean.getDate());
        } catch (Exception e) {
            // Binding errors are printed and skipped, so one bad entry leaves only its own row
            // unfilled.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_footprint_layout;
    }


    public class FootprintViewHolder extends BaseViewHolder {
        TextView contentText;
        TextView dateText;
        public FootprintViewHolder(RecyclerHolder holder) {
            super(holder);
            contentText = (TextView) holder.findView(R.id.tv_content);
            dateText = (TextView) holder.findView(R.id.tv_date);
        }

    }
}
