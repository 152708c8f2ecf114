/*
 * Forwards a click to the owning SharerListAdapter's sharer listener, passing the position and
 * sharer object captured at construction, so the listener receives the data as it was when the row
 * was bound.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;

class SharerClickListener implements View.OnClickListener {

	final SharerListAdapter owner;
	final int position;
	final SharedPeopleListEntity.SharerListBean sharer;

	SharerClickListener(SharerListAdapter owner, int position, SharedPeopleListEntity.SharerListBean sharer) {
		this.owner = owner;
		this.position = position;
		this.sharer = sharer;
	}

	@Override
	public void onClick(View view) {
		owner.sharerListener.onItemClick(view, position, sharer);
	}
}
