/*
 * Handles the generalize button of a promotion row. Only a promotion whose status is "1" opens
 * CreationLotteryPartyActivity, and taps on rows with any other status do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.adapter.PromotionListAdapter2;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class EditPartyClickListener2 implements PromotionListAdapter2.PromotionGeneralizeListener {

	private final LuckDrawFragment2 fragment;

	EditPartyClickListener2(LuckDrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGeneralizeClick(View view, int position) {
		if (fragment.promotionList.get(position).getStatus().equals("1")) {
			Bundle bundle = new Bundle();
			// The bundle carries type "4" plus the promotion's promotionId36, so the opened screen
			// receives both values from this path.
			bundle.putString("type", "4");
			bundle.putString("promotionId36", fragment.promotionList.get(position).getPromotionId36());
			ActivityNavigator.startActivityWithBundle(fragment.getActivity(), CreationLotteryPartyActivity.class, bundle);
		}
	}

}
