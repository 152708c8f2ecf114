/*
 * Shows invoice history rows with amount, state and date from a list given through setInvoices,
 * which must be called before the list view asks for the count. Rows in state "开票中" use colour
 * #e94e20; all others use the theme colour.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.HistoryInvoiceEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * 我的发票历史数据适配器
 */

public class InvoiceAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<HistoryInvoiceEntity> invoices;

    public InvoiceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setInvoices(List<HistoryInvoiceEntity> invoices) {
        this.invoices = invoices;
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceViewHolder holder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.layout_history_invoice_list_item,null);
            holder = new InvoiceViewHolder();
            holder.moneyText = (TextView) convertView.findViewById(R.id.tv_invoice_money);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_invoice_stateStr);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_invoice_dateTime);
            convertView.setTag(holder);
        } else {
            holder = (InvoiceViewHolder) convertView.getTag();
        }
        // money, stateStr and dateTime must all be non-null, since toString is called on each.
        HistoryInvoiceEntity item = invoices.get(position);
        holder.moneyText.setText(item.money.toString());
        String state = item.stateStr.toString();
        holder.stateText.setText(state);
        // Both branches set the colour, so a recycled row never keeps the colour of the other
        // state.
        if (state.equals("开票中")){
            holder.stateText.setTextColor(Color.parseColor("#e94e20"));
        } else {
            holder.stateText.setTextColor(context.getResources().getColor(R.color.theme_color_three));
        }
        holder.dateText.setText(item.dateTime.toString());
        return convertView;
    }

    /**
     * Keeps the three text views on the row's tag, so a recycled row skips findViewById.
     */
    static class InvoiceViewHolder{
        TextView moneyText;
        TextView stateText;
        TextView dateText;
    }
}
