/*
 * Lists SMS package records from MineSmsPackageEntity items, with rows that expand to show their
 * state description. The adapter extends the raw BaseListAdapter, so bindItem receives Object and
 * the base holder and casts both. fillItem sets text, colors the state and draws the arrow.
 * Tapping the top area flips the entity's isOpen flag and refreshes the row.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.MineSmsPackageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class SmsPackageAdapter extends BaseListAdapter {
	
	public SmsPackageAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_mine_smspagecke_list_item;
	}
	
	protected SmsPackageHolder newHolder(RecyclerHolder holder) {
		return new SmsPackageHolder(holder);
	}
	
	protected void fillItem(SmsPackageHolder holder, int position, MineSmsPackageEntity item) {
		
		holder.dateView.setText(item.date);
		holder.titleView.setText(item.title);
		holder.numberView.setText(item.sms_num);
		holder.stateDescView.setText(item.desc);
		holder.stateView.setText(item.audit_type);
		
		//根据状态显示不同的颜色
		if (TextUtils.equals("0", item.audit_type_number)) {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.color_0099e9));
		} else if (TextUtils.equals("2", item.audit_type_number)) {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.red_color));
		} else {
			holder.stateView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
		}
		
		// log_type 为 2 时不显示箭头和状态，也不能展开
		if (TextUtils.equals("2", item.log_type)) {
			holder.arrowView.setVisibility(View.GONE);
			holder.stateView.setVisibility(View.GONE);
			holder.stateDescView.setVisibility(View.GONE);
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.stateView.setVisibility(View.VISIBLE);
			// Open rows show the arrow unrotated and show the description; closed rows turn the
			// arrow 180 degrees and hide the description.
			if (item.isOpen) {
				holder.arrowView.setRotation(0);
				holder.stateDescView.setVisibility(View.VISIBLE);
			} else {
				holder.arrowView.setRotation(180);
				holder.stateDescView.setVisibility(View.GONE);
			}
		}
		
		// The click is set on each bind and captures this item and position, so the handler works
		// on the entity the row now shows.
		holder.topItemLayout.setOnClickListener(v -> onItemToggle(item, position, v));
		
	}
	
	private void onItemToggle(MineSmsPackageEntity item, int position, View v) {
		// The same log_type "2" rule as fillItem keeps those rows from expanding. For other rows,
		// isOpen is flipped on the entity so the state survives rebinding, then refreshItem is
		// called for the row.
		if (!TextUtils.equals(item.log_type, "2")) {
			item.isOpen = !item.isOpen;
			refreshItem(position);
		}
	}
	
	@Override
	protected void bindItem(BaseViewHolder baseHolder, int position, Object item) {
		// Items must be MineSmsPackageEntity, and holders come from createHolder as
		// SmsPackageHolder; anything else throws ClassCastException here.
		fillItem((SmsPackageHolder)baseHolder, position, (MineSmsPackageEntity)item);
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return newHolder(holder);
	}
	
	public class SmsPackageHolder extends BaseViewHolder {
		ImageView arrowView;
		TextView stateDescView;
		TextView stateView;
		TextView dateView;
		TextView numberView;
		TextView titleView;
		View topItemLayout;
		
		public SmsPackageHolder(RecyclerHolder holder) {
			super(holder);
			arrowView = (ImageView)holder.findView(R.id.iv_back_arrow_right);
			stateDescView = (TextView)holder.findView(R.id.tv_typeone_des);
			stateView = (TextView)holder.findView(R.id.tv_state);
			dateView = (TextView)holder.findView(R.id.date);
			numberView = (TextView)holder.findView(R.id.number);
			titleView = (TextView)holder.findView(R.id.title);
			topItemLayout = holder.findView(R.id.layout_top_item);
		}
		
	}

}
