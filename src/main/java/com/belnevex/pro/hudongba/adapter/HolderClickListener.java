/*
 * Forwards a click to the owning ImagePickerAdapter's item listener, using the holder's position
 * as read at click time rather than at bind time.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class HolderClickListener implements View.OnClickListener {

	final ImagePickerAdapter owner;
	final ImagePickerAdapter.ImagePickerViewHolder holder;

	HolderClickListener(ImagePickerAdapter owner, ImagePickerAdapter.ImagePickerViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		owner.itemListener.onItemClick(view, holder.getPosition());
	}
}
