/*
 * Lists addressee groups with a checkbox each, following the BaseListAdapter pattern: createHolder
 * builds the holder, bindItem casts it, and a typed bindAddressee fills it.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.SectionalizationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class SelectAddresseeAdapter extends BaseListAdapter<SectionalizationListEntity, BaseListAdapter.BaseViewHolder> {

    public SelectAddresseeAdapter(Context context) {
        super(context);
    }

    @Override
    protected SelectAddresseeHolder createHolder(RecyclerHolder viewHolder) {
        return new SelectAddresseeHolder(viewHolder);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, SectionalizationListEntity item) {
        bindAddressee((SelectAddresseeHolder) holder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_addressee_item;
    }

    public class SelectAddresseeHolder extends BaseListAdapter.BaseViewHolder {
        CheckBox selectBox;
        TextView titleView;
        TextView mobileView;

        public SelectAddresseeHolder(RecyclerHolder holder) {
            super(holder);
            selectBox = (CheckBox) holder.findView(R.id.cb_list_select);
            titleView = (TextView) holder.findView(R.id.title);
            mobileView = (TextView) holder.findView(R.id.moblie_num);
        }
    }

    /**
     * The count is wrapped in parentheses with a fixed suffix, so clientNum 12 is shown as (12人).
     */
    protected void bindAddressee(final SelectAddresseeHolder holder, final int position, final SectionalizationListEntity entity) {
        holder.titleView.setText(entity.name);
        holder.mobileView.setText("(" + entity.clientNum + "人)");
        // Only the exact string "0" unchecks the box, and any other value checks it. Both branches
        // set the state explicitly, so nothing from an earlier bind of this holder remains.
        // isCheck must be non-null, since equals is called on it.
        if (entity.isCheck.equals("0")) {
            holder.selectBox.setChecked(false);
        } else {
            holder.selectBox.setChecked(true);

        }
    }

}
