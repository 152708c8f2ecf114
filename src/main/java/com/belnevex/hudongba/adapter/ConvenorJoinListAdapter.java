/*
 * Binds convenor join entries to rows of item_convenor_join: the BaseRecylerAdapter base calls
 * newViewHolder, which forwards to createViewHolder, and bindItem, which casts each item to
 * ConvenorJoinListEntity.JoinListBean before bindJoinItem fills name, mobile, fee item, amount,
 * state and avatar. Items of any other type make that cast throw ClassCastException.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.ConvenorJoinListEntity;

public class ConvenorJoinListAdapter extends BaseRecylerAdapter {

	public ConvenorJoinListAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindItem(ViewHolder holder, int position, Object t) {
		bindJoinItem((ConvenorJoinViewHolder) holder, position, (ConvenorJoinListEntity.JoinListBean) t);
	}

	/**
	 * Overridable factory; newViewHolder only forwards here, so a subclass can swap the holder
	 * type in one place.
	 */
	protected ConvenorJoinViewHolder createViewHolder(ViewFinder viewFinder) {
		return new ConvenorJoinViewHolder(viewFinder);
	}

	protected void bindJoinItem(ConvenorJoinViewHolder holder, int position, ConvenorJoinListEntity.JoinListBean entity) {
		holder.name.setText(entity.getBigName());
		holder.phone.setText(entity.getMobile());
		holder.feeName.setText(entity.getPayItemName());
		holder.price.setText("\uffe5"+entity.getPayMoney());
		holder.stateText.setText(entity.getStateText());
		// getUserHead is treated as a path appended straight to ApiConfig.imageHost.
		GlideLoader.loadImage(context, ApiConfig.imageHost+entity.getUserHead(), holder.avatar);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_convenor_join;
	}

	@Override
	protected ViewHolder newViewHolder(ViewFinder finder) {
		return createViewHolder(finder);
	}


	public class ConvenorJoinViewHolder extends ViewHolder {
		CircleImageView avatar;
		TextView name;
		TextView phone;
		TextView feeName;
		TextView price;
		TextView stateText;

		/**
		 * Each row view is looked up once when the holder is built; binds only change content.
		 */
		public ConvenorJoinViewHolder(ViewFinder viewFinder) {
			super(viewFinder);
			avatar = (CircleImageView) viewFinder.findView(R.id.user_image);
			name = (TextView) viewFinder.findView(R.id.join_name);
			phone = (TextView) viewFinder.findView(R.id.join_phone);
			feeName = (TextView) viewFinder.findView(R.id.join_fee_name);
			price = (TextView) viewFinder.findView(R.id.join_price);
			stateText = (TextView) viewFinder.findView(R.id.tv_state);
		}
	}
}
