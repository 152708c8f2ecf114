/*
 * Lists bill entries, each row showing a name, date, amount and state text, on this package's
 * BaseListAdapter. That base inflates getLayoutId, stores the holder from createViewHolder in the
 * row tag and calls bindItem for each position. Entries of type "1" colour the amount and state
 * the same red; other types use grey for the state and black for the amount.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.BillDetailsEntity;

import com.belnevex.hudongba.R;

public class BillDetailsAdapter extends BaseListAdapter<BillDetailsEntity> {
	public BillDetailsAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_bill_details_item;
	}

	@Override
	public BaseListAdapter<BillDetailsEntity>.ViewHolder createViewHolder(View convertView) {
		return new ViewHolder(convertView);
	}

	@Override
	public void bindItem(int position, BaseListAdapter<BillDetailsEntity>.ViewHolder viewHolder, BillDetailsEntity billDetailsEntity) {
		ViewHolder holder = (ViewHolder)viewHolder;
		holder.titleText.setText(billDetailsEntity.name);
		holder.dateText.setText(billDetailsEntity.dateTime);
		holder.feeText.setText(billDetailsEntity.price);
		holder.refundText.setText(billDetailsEntity.stateStr);

		// Both branches set both colours so a recycled row never keeps the previous entry's
		// colours. For example, a type "2" row reused from a type "1" row returns to grey and
		// black.
		if ("1".equals(billDetailsEntity.type)) {
			holder.refundText.setTextColor(Color.parseColor("#e94e20"));
			holder.feeText.setTextColor(Color.parseColor("#e94e20"));
		} else {
			holder.refundText.setTextColor(Color.parseColor("#999999"));
			holder.feeText.setTextColor(Color.parseColor("#000000"));
		}
	}

	class ViewHolder extends BaseListAdapter<BillDetailsEntity>.ViewHolder {
		public TextView titleText;
		public TextView dateText;
		public TextView feeText;
		public TextView refundText;

		public ViewHolder(View convertView) {
			super(convertView);
			titleText = convertView.findViewById(R.id.tv_balance_title);
			dateText = convertView.findViewById(R.id.tv_balance_date);
			feeText = convertView.findViewById(R.id.tv_balance_fee);
			refundText = convertView.findViewById(R.id.tv_is_refund);
		}
	}
}
