/*
 * Handles the confirm button of the dialog opened by ItemActionListener2: it updates the stored
 * promotion, then closes the dialog.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class DeleteConfirmListener7 implements View.OnClickListener {

	private final ItemActionListener2 parent;
	/**
	 * Index into promotionList taken when the dialog opened; the list must not change before the
	 * user confirms.
	 */
	private final int position;

	DeleteConfirmListener7(ItemActionListener2 parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		parent.fragment.updatePromotion(parent.fragment.promotionList.get(position));
		DialogHelper.dismissDialog();
	}

}
