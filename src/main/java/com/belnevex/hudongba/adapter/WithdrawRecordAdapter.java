/*
 * Shows withdrawal records in a ListView with the amount, the date, a status label and color
 * chosen from the state code, and an optional description block. setRecords must run before the
 * list asks for its count. Each row's edit-card view gets a WithdrawClickListener that calls the
 * adapter's callback, so callback must be assigned before any such click.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.WithdrawRecordEntity;

import com.belnevex.hudongba.R;

import java.util.List;

public class WithdrawRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<WithdrawRecordEntity> records;
	/**
	 * Package-private so WithdrawClickListener can reach it. Nothing in this class assigns it.
	 */
	WithdrawCallback callback;

	public WithdrawRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Keeps the caller's list by reference, so later changes to it appear on the next getView.
	 */
	public void setRecords(List<WithdrawRecordEntity> list){
		records = list;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private String state;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WithdrawViewHolder holder = null;

		if (convertView == null) {

			holder = new WithdrawViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_withdraw_record_item, null);

			holder.money = (TextView) convertView.findViewById(R.id.tv_withdraw_item_money);
			holder.describe = (TextView) convertView.findViewById(R.id.tv_withdraw_describe);
			holder.editCard = (TextView) convertView.findViewById(R.id.tv_withdraw_edit_card);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_withdraw_item_state);
			holder.date = (TextView) convertView.findViewById(R.id.tv_withdraw_item_date);
			holder.describeLayout = (RelativeLayout) convertView.findViewById(R.id.layout_withdraw_describe);

			convertView.setTag(holder);
		} else {
			holder = (WithdrawViewHolder) convertView.getTag();
		}
		WithdrawRecordEntity item = records.get(position);
		holder.money.setText("￥" + item.money);
		holder.date.setText(item.date);
		// showDescribe controls the whole description block. When it is false, the block is
		// hidden.
		if (item.showDescribe) {
			holder.describeLayout.setVisibility(View.VISIBLE);
			if ("3".equals(item.state) && "2".equals(state)) {
				holder.editCard.setVisibility(View.GONE);
			} else{
				holder.editCard.setVisibility(View.GONE);
			}
		} else {
			holder.describeLayout.setVisibility(View.GONE);
		}
		// State codes map to labels: "0" 审核中, "1" 提现中, "2" 已完成, "3" 处理失败 in #e94e20, "4" 审核未通过 in
		// light gray, and "5" 正在转账. Any other value, including null, falls back to the "0" label.
		if ("0".equals(item.state)) {
			holder.stateText.setText("审核中");
			holder.stateText.setTextColor(context.getResources().getColor(
					R.color.forget_text_normal_color));
		} else if ("1".equals(item.state)) {
			holder.stateText.setText("提现中");
			holder.stateText.setTextColor(context.getResources().getColor(
					R.color.forget_text_normal_color));
		} else if ("2".equals(item.state)) {
			holder.stateText.setText("已完成");
			holder.stateText.setTextColor(context.getResources().getColor(
					R.color.forget_text_normal_color));
		} else if ("3".equals(item.state)) {
			holder.stateText.setText("处理失败");
			holder.stateText.setTextColor(Color.parseColor("#e94e20"));
		} else if ("4".equals(item.state)) {
			holder.stateText.setText("审核未通过");
			holder.stateText.setTextColor(context.getResources().getColor(
					R.color.light_gray_text_color));
		} else if ("5".equals(item.state)) {
			holder.stateText.setText("正在转账");
			holder.stateText.setTextColor(context.getResources().getColor(
					R.color.forget_text_normal_color));
		}else {
			holder.stateText.setText("审核中");
			holder.stateText.setTextColor(context.getResources().getColor(
					R.color.forget_text_normal_color));
		}
		holder.describe.setText(item.describe);
		// A new listener is created on every bind. It carries no position, so the callback cannot
		// tell which row was tapped.
		holder.editCard.setOnClickListener(new WithdrawClickListener(this));
		return convertView;
	}

	static class WithdrawViewHolder {
		TextView money;
		TextView date;
		TextView stateText;
		TextView describe;
		TextView editCard;
		RelativeLayout describeLayout;
	}

	/**
	 * Called with no arguments by WithdrawClickListener when an edit-card view is tapped.
	 */
	public interface WithdrawCallback{
		void onAction();
	}
}
