/*
 * Fills strategy cards from ManagerStrategyEntity rows using the item_manager_strategy layout: two
 * images loaded by URL through GlideLoader, plus title, content and button text. Holder creation
 * and binding pass straight through newHolder and fillItem. ManagerStrategyHolder resolves its
 * five views once per holder.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.ManagerStrategyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 管理员攻略
 */
public class ManagerStrategyAdapter extends BaseListAdapter<ManagerStrategyEntity, ManagerStrategyAdapter.ManagerStrategyHolder> {

	public ManagerStrategyAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.item_manager_strategy;
	}
	
	protected ManagerStrategyHolder newHolder(RecyclerHolder holder) {
		return new ManagerStrategyHolder(holder);
	}
	
	protected void fillItem(ManagerStrategyHolder holder, int position, ManagerStrategyEntity item) {
		// imageUrl goes to the iv_image view and logoUrl to iv_logo, both loaded through
		// GlideLoader with the adapter's context.
		GlideLoader.loadImage(context, item.imageUrl, holder.imageView);
		GlideLoader.loadImage(context, item.logoUrl, holder.logoView);
		
		// The button label comes from btnName, so each card's action text is set per item, not by
		// the layout.
		holder.buttonView.setText(item.btnName);
		holder.titleView.setText(item.title);
		holder.contentView.setText(item.content);
	}
	
	@Override
	protected void bindItem(ManagerStrategyHolder baseHolder, int position, ManagerStrategyEntity item) {
		fillItem(baseHolder, position, item);
	}

	@Override
	protected ManagerStrategyHolder createHolder(RecyclerHolder holder) {
		return newHolder(holder);
	}
	
	class ManagerStrategyHolder extends BaseViewHolder {
		ImageView imageView;
		ImageView logoView;
		TextView titleView;
		TextView contentView;
		TextView buttonView;
		
		/**
		 * Views are looked up once here, so fillItem only assigns values and does no lookups per
		 * bind.
		 */
		public ManagerStrategyHolder(RecyclerHolder holder) {
			super(holder);
			titleView = (TextView)holder.findView(R.id.tv_title);
			contentView = (TextView)holder.findView(R.id.tv_content);
			buttonView = (TextView)holder.findView(R.id.tv_btn);
			logoView = (ImageView)holder.findView(R.id.iv_logo);
			imageView = (ImageView)holder.findView(R.id.iv_image);
		}
		
	}
	
}
