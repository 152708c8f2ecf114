/*
 * Lists ApplyTipEntity items, each row with a title and a detail text, on the same
 * BaseHolderAdapter pattern as the other holder adapters here. getLayoutId names the row layout,
 * createHolder delegates to createViewHolder, and bindHolder casts the holder and delegates to
 * bindTip, so a subclass can replace the holder or the binding.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import app.api.service.result.entity.ApplyTipEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseHolderAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class ApplyTipAdapter extends BaseHolderAdapter<ApplyTipEntity> {

	public ApplyTipAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_apply_tip;
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return createViewHolder(holder);
	}

	@Override
	protected void bindHolder(BaseViewHolder holder, int position, ApplyTipEntity item) {
		// The cast holds because createViewHolder is declared to return this ViewHolder.
		bindTip((ViewHolder) holder, position, item);
	}

	protected ViewHolder createViewHolder(RecyclerHolder holder) {
		return new ViewHolder(holder);
	}

	/**
	 * tipName fills the title and tipDetail the content; both are overwritten on every bind, so a
	 * recycled row keeps nothing from its previous tip.
	 */
	protected void bindTip(ViewHolder holder, int position, ApplyTipEntity tip) {
		holder.titleText.setText(tip.tipName);
		holder.contentText.setText(tip.tipDetail);
	}

	class ViewHolder extends BaseViewHolder {
		TextView titleText;
		TextView contentText;

		public ViewHolder(RecyclerHolder holder) {
			super(holder);
			titleText = (TextView) holder.findView(R.id.tv_text_title);
			contentText = (TextView) holder.findView(R.id.tv_text_content);
		}
	}

}
