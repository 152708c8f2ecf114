/*
 * Forwards a tap on a notice's details link to the adapter's details callback. It passes the row
 * position and that row's content and details views so the callback can change them.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

class NoticeDetailsClickListener implements View.OnClickListener {
	final PartyNoticeAdapter adapter;
	final int position;
	final PartyNoticeAdapter.PartyNoticeViewHolder holder;

	NoticeDetailsClickListener(PartyNoticeAdapter adapter, int position, PartyNoticeAdapter.PartyNoticeViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener4.onDetailsClick(v, position, holder.contentView, holder.detailsView);
	}
}
