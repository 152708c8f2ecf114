/*
 * Lists invoice history rows showing amount, state and date, reusing row views through a tagged
 * holder so view lookups happen only on first inflation. One specific state text gets a fixed
 * highlight colour and every other state uses the theme colour. setInvoices must run before the
 * list asks for its count.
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
 * 发票历史记录
 *
 */
public class HistoryInvoiceListAdapter extends BaseAdapter {
	private List<HistoryInvoiceEntity> invoices;
	private LayoutInflater inflater;
	private Context context;

	public HistoryInvoiceListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Only replaces the list reference; the caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setInvoices(List<HistoryInvoiceEntity> invoices) {
		this.invoices = invoices;
	}

	@Override
	public int getCount() {
		// Requires setInvoices to have run; a null list is not treated as empty.
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return invoices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InvoiceViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_history_invoice_list_item, null);
			holder = new InvoiceViewHolder();
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_invoice_money);
			holder.stateView = (TextView) convertView.findViewById(R.id.tv_invoice_stateStr);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_invoice_dateTime);
			convertView.setTag(holder);
		} else {
			// A recycled row reuses the holder stored with setTag when it was first inflated.
			holder = (InvoiceViewHolder) convertView.getTag();
		}

		HistoryInvoiceEntity invoiceEntity = invoices.get(position);
		// money, stateStr and dateTime are each converted with toString, so none of them may be
		// null.
		holder.moneyView.setText(invoiceEntity.money.toString()); // 发票金额
		String state = invoiceEntity.stateStr.toString();
		holder.stateView.setText(state); // 状态
		// The colour is set in both branches because a recycled row would otherwise keep the
		// colour of the item it showed before.
		if (state.equals("开票中")) { // 开票中
			holder.stateView.setTextColor(Color.parseColor("#e94e20"));
		} else {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
		}

		holder.dateView.setText(invoiceEntity.dateTime.toString()); // 发票时间

		return convertView;
	}

	static class InvoiceViewHolder {
		TextView moneyView;
		TextView stateView;
		TextView dateView;
	}
}
