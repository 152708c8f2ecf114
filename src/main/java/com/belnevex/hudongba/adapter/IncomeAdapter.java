/*
 * Binds bill records to item_income rows, showing the title, date, an amount signed by its mark
 * and an optional status label. The base adapter's createHolder and bindItem hooks route to
 * buildHolder and bindEntry, which cast the holder to IncomeHolder.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.MyBilllistEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class IncomeAdapter extends BaseListAdapter<MyBilllistEntity, BaseListAdapter.BaseViewHolder> {
    private String subtitle = "";

    public IncomeAdapter(Context context) {
        super(context);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    protected IncomeHolder buildHolder(RecyclerHolder holder) {
        return new IncomeHolder(holder);
    }

    @SuppressLint("SetTextI18n")
    protected void bindEntry(IncomeHolder holder, int position, MyBilllistEntity object) {
        holder.title.setText(object.billTitle);
        holder.date.setText(object.billDate);
        // The mark only adds a sign in front of the amount text, e.g. mark "-1" with billMoney
        // "20.00" shows "-20.00" and mark "1" shows "+20.00"; any other mark leaves the amount as
        // given.
        if ("-1".equals(object.billMark)) {
            holder.total.setText("-" + object.billMoney);
        } else if ("1".equals(object.billMark)) {
            holder.total.setText("+" + object.billMoney);
        } else {
            holder.total.setText(object.billMoney);
        }
        // A null or empty state hides the label. State "2" shows billStateText in the theme
        // colour, state "0" shows it in orange (#ff9933), and any other value hides it too.
        if (object.billState == null || object.billState.isEmpty()) {
            // Visibility is set on every branch so that a reused holder never keeps the label from
            // an earlier row.
            holder.state.setVisibility(View.GONE);
        } else if ("2".equals(object.billState)) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(object.billStateText);
            holder.state.setTextColor(context.getResources().getColor(R.color.theme_color_three));
        } else if ("0".equals(object.billState)) {
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText(object.billStateText);
            holder.state.setTextColor(Color.parseColor("#ff9933"));
        } else {
            holder.state.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return buildHolder(holder);
    }

    class IncomeHolder extends BaseViewHolder {
        TextView title;
        TextView date;
        TextView source;
        TextView total;
        TextView state;

        /**
         * Looks up every view once when the holder is created; tv_income_source is found here but
         * left unset by bindEntry.
         */
        public IncomeHolder(RecyclerHolder holder) {
            super(holder);
            title = holder.findView(R.id.tv_title_income);
            date = holder.findView(R.id.tv_data_income);
            source = holder.findView(R.id.tv_income_source);
            total = holder.findView(R.id.tv_total_revenue_income);
            state = holder.findView(R.id.tv_state_income);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(BaseViewHolder holder, int position, MyBilllistEntity object) {
        // The cast is valid because createHolder here only builds IncomeHolder instances.
        bindEntry((IncomeHolder) holder, position, object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_income;
    }
}
