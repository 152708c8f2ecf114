/*
 * Renders the user's bill list rows. bindItem writes the title and date, prefixes the amount with
 * a sign taken from billMark, and shows a colored state label chosen by billState. The holder
 * resolves the row views from item_income once, and the base adapter drives creation and binding
 * through newViewHolder, getLayoutId and bindItem.
 */
package com.belnevex.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.MyBilllistEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

/**
 * 我的账单列表
 */
public class MyBillAdapter extends BaseRecylerAdapter<MyBilllistEntity, MyBillAdapter.ViewHolder> {

    private String currentFilter = "";

    public MyBillAdapter(Context context) { super(context); }

    public void setCurrentFilter(String filter) { this.currentFilter = filter; }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return new ViewHolder(finder);
    }

    /**
     * The lint suppression covers building display text by concatenation, as done for the signed
     * amount.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void bindItem(ViewHolder holder, int position, MyBilllistEntity item) {
        // 帐单title
        holder.titleView.setText(item.billTitle);
        // 帐单日期
        holder.dateView.setText(item.billDate);

        // 帐单金额
        if ("-1".equals(item.billMark)) {
            // billMark "-1" adds a minus and "1" adds a plus, so billMoney "12.50" shows as
            // "-12.50" or "+12.50". Any other mark shows the amount as given.
            holder.totalView.setText("-" + item.billMoney);
        } else if ("1".equals(item.billMark)) {
            holder.totalView.setText("+" + item.billMoney);
        } else {
            holder.totalView.setText(item.billMoney);
        }

        // 动态字段：帐单标记
        if (item.billState == null || item.billState.isEmpty()) {
            // A missing or empty state hides the label.
            holder.stateView.setVisibility(View.GONE);
        } else if ("2".equals(item.billState)) {
            // State "2" draws the label with the theme_color_three resource color.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(item.billStateText);
            holder.stateView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
        } else if ("0".equals(item.billState)) {
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText(item.billStateText);
            // State "0" draws the label in a fixed orange parsed from its hex string.
            holder.stateView.setTextColor(Color.parseColor("#ff9933"));
        } else {
            // Any other non-empty state, such as "1", hides the label in the same way as a missing
            // state.
            holder.stateView.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_income;
    }

    class ViewHolder extends BaseRecylerAdapter.ViewHolder {
        TextView titleView, dateView, sourceView, totalView, stateView;

        public ViewHolder(ViewFinder finder) {
            super(finder);
            // Each view is resolved once per holder, and bindItem only writes into them.
            titleView = (TextView) finder.findView(R.id.tv_title_income);
            dateView = (TextView) finder.findView(R.id.tv_data_income);
            sourceView = (TextView) finder.findView(R.id.tv_income_source);
            totalView = (TextView) finder.findView(R.id.tv_total_revenue_income);
            stateView = (TextView) finder.findView(R.id.tv_state_income);
        }
    }
}
