/*
 * Forwards a message row click to the adapter's itemClickListener with the holder's current
 * position. That listener must be set before any click, because it is called without a null check.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

class MessageItemClickListener implements View.OnClickListener {
	final MessageNoticeAdapter adapter;
	final MessageNoticeAdapter.MessageNoticeHolder holder;

	MessageItemClickListener(MessageNoticeAdapter adapter, MessageNoticeAdapter.MessageNoticeHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		adapter.itemClickListener.onItemClick(view, holder.getPosition());
	}
}
