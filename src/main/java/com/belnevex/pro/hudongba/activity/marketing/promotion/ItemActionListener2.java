/*
 * Handles the apply button of a promotion row by its status. Status "1" opens a delete
 * confirmation dialog whose confirm button is a DeleteConfirmListener7 for that row. Any other
 * status opens LuckDrawDataActivity for the promotion.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.LuckDrawDataActivity;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter2;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ItemActionListener2 implements PromotionListAdapter2.PromotionApplyListener {

	/**
	 * Package-private so DeleteConfirmListener7 can reach promotionList and updatePromotion
	 * through this listener.
	 */
	final LuckDrawFragment2 fragment;

	ItemActionListener2(LuckDrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApplyClick(View view, int position) {
		if (fragment.promotionList.get(position).getStatus().equals("1")) {

			// Closes any dialog already shown before the confirmation dialog opens.
			DialogHelper.dismissDialog();

			DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消"
					, "确定", new DeleteConfirmListener7(this, position));

		} else {

			Bundle bundle = new Bundle();
			bundle.putString("promotionId36", fragment.promotionList.get(position).getPromotionId36());
			ActivityNavigator.startActivityWithBundle(fragment.getActivity(), LuckDrawDataActivity.class, bundle);

			DialogHelper.dismissDialog();
		}
	}

}
