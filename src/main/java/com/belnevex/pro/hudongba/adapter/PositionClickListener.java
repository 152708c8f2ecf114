/*
 * Forwards a click to the owning ImagePickerAdapter's delete listener, passing the position fixed
 * when this listener was created.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {

	final ImagePickerAdapter owner;
	final int position;

	PositionClickListener(ImagePickerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.deleteListener.onDeleteClick(view, position);
	}
}
