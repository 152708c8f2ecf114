/*
 * Lists partner orders from ResultUserEntity.NewOrderEntity rows in layout_me_partner_list_item: a
 * center-cropped poster plus order date, party title, payment state and party time. fillItem binds
 * each row. openDetail opens an order's detail page by passing its orderDetailUrl to
 * WebDetailsActivity under the "url" extra.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ResultUserEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class PartnerOrderAdapter extends BaseListAdapter<ResultUserEntity.NewOrderEntity, PartnerOrderAdapter.PartnerOrderHolder> {
	
	public PartnerOrderAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.layout_me_partner_list_item;
	}
	
	protected PartnerOrderHolder newHolder(RecyclerHolder holder) {
		return new PartnerOrderHolder(holder);
	}
	
	/**
	 * Each text field shows its value, and a null clears the field, so a recycled holder
	 * shows no text from an earlier row. The poster falls back to
	 * me_actor_defaul.
	 */
	protected void fillItem(PartnerOrderHolder holder, int position, ResultUserEntity.NewOrderEntity item) {
		GlideLoader.loadCenterCrop(context, item.posterImage, R.drawable.me_actor_defaul, holder.posterView);

		//		显示订单时间
		if (item.orderDate != null) {
			holder.dateView.setText(item.orderDate);
		} else {
			holder.dateView.setText("");
		}

		//		活动标题
		if (item.partyTitle != null) {
			holder.titleView.setText(item.partyTitle);
		} else {
			holder.titleView.setText("");
		}

		//		付款状态
		if (item.payStateDesc != null) {
			holder.payStateView.setText(item.payStateDesc);
		} else {
			holder.payStateView.setText("");
		}

		if (item.partyTime != null) {
			holder.timeView.setText(item.partyTime);
		} else {
			holder.timeView.setText("");
		}
	}
	
	public void openDetail(ResultUserEntity.NewOrderEntity item) {
		// A null item does nothing, so no activity is started without an order to show.
		if (item == null) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(context, WebDetailsActivity.class);
		// Passed under the "url" extra as is; a null orderDetailUrl is put into the intent
		// unchanged.
		intent.putExtra("url", item.orderDetailUrl);
		// Uses the context handed to the adapter's constructor, which must be able to start an
		// activity.
		context.startActivity(intent);
	}

	@Override
	protected void bindItem(PartnerOrderHolder baseHolder, int position, ResultUserEntity.NewOrderEntity item) {
		fillItem(baseHolder, position, item);
	}

	@Override
	protected PartnerOrderHolder createHolder(RecyclerHolder holder) {
		return newHolder(holder);
	}
	
	/**
	 * The view fields are private, yet fillItem in the outer class reaches them, because Java lets
	 * an enclosing class access a nested class's private members.
	 */
	public class PartnerOrderHolder extends BaseViewHolder {
		private ImageView posterView;
		private TextView dateView;
		private TextView payStateView;
		private TextView titleView;
		private TextView timeView;
		
		public PartnerOrderHolder(RecyclerHolder holder) {
			super(holder);
			posterView = (ImageView)holder.findView(R.id.iv_pic);
			dateView = (TextView)holder.findView(R.id.tv_time);
			// payStateView reads tv_unpay and dateView reads tv_time, while timeView uses
			// tv_starttime for partyTime.
			payStateView = (TextView)holder.findView(R.id.tv_unpay);
			titleView = (TextView)holder.findView(R.id.tv_title);
			timeView = (TextView)holder.findView(R.id.tv_starttime);
		}
		
	}
	
}
