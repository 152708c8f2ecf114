/*
 * Shows a list of plain strings, one per row, on the BaseHolderAdapter pattern. getLayoutId names
 * the row layout, createHolder wraps each row in this adapter's ViewHolder through
 * createViewHolder, and bindHolder hands each string to bindContent, so a subclass can replace
 * either protected step.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseHolderAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

public class ApplySuccessTipAdapter extends BaseHolderAdapter<String> {

	public ApplySuccessTipAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.item_apply_success_tip;
	}

	@Override
	protected BaseViewHolder createHolder(RecyclerHolder holder) {
		return createViewHolder(holder);
	}

	@Override
	protected void bindHolder(BaseViewHolder holder, int position, String item) {
		// The cast holds because createViewHolder is declared to return this adapter's ViewHolder,
		// which createHolder passes back.
		bindContent((ViewHolder) holder, position, item);
	}

	protected ViewHolder createViewHolder(RecyclerHolder holder) {
		return new ViewHolder(holder);
	}

	protected void bindContent(ViewHolder holder, int position, String content) {
		// Every bind overwrites the text, so a recycled row never shows the string of the item it
		// held before.
		holder.contentText.setText(content);
	}

	class ViewHolder extends BaseViewHolder {
		TextView contentText;

		public ViewHolder(RecyclerHolder holder) {
			super(holder);
			contentText = (TextView) holder.findView(R.id.tv_text_content);
		}
	}

}
