/*
 * Binds each registration entry of a recipient-picking list into a row with a title, a participant
 * count and a check box. The three overrides give the base list adapter a holder that wraps the
 * row's views, the binding for each position and the row layout.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

/**
 *
 * 选择收件人Adapter
 */
public class AddresseeAdapter extends BaseListAdapter<RegistrationListEntity, AddresseeAdapter.AddresseeViewHolder> {

    public AddresseeAdapter(Context context) {
        super(context);
    }

    @Override
    protected AddresseeViewHolder createHolder(RecyclerHolder holder) {
        return new AddresseeViewHolder(holder);
    }

    @Override
    protected void bindItem(AddresseeViewHolder holder, int position, RegistrationListEntity item) {
        holder.titleView.setText(item.title);
        // The count is wrapped in brackets, so join 12 shows as "(12人)".
        holder.mobileView.setText("(" + item.join + "人)");
        // Only the exact string "0" leaves the box unchecked, and any other value such as "1"
        // checks it. Both branches set the state, so a reused row never keeps the previous item's
        // tick.
        if (item.isCheck.equals("0")) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_addressee_item;
    }

    public class AddresseeViewHolder extends BaseViewHolder {
        CheckBox checkBox;
        TextView titleView,mobileView;

        /**
         * Looks up the check box, title and count views once per row, so binding does not search
         * the view tree again.
         */
        public AddresseeViewHolder(RecyclerHolder holder) {
            super(holder);
            checkBox = (CheckBox) holder.findView(R.id.cb_list_select);
            titleView = (TextView) holder.findView(R.id.title);
            mobileView = (TextView) holder.findView(R.id.moblie_num);
        }
    }
}
