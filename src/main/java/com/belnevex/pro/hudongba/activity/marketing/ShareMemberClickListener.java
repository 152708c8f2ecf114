/*
 * Opens the open-VIP dialog on the potential-customers-and-sharers screen and chooses the key set
 * from the current tab.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 分享人也开通会员
 */
class ShareMemberClickListener implements View.OnClickListener {

	final PotentialCustomersAndShareActivity activity;

	ShareMemberClickListener(PotentialCustomersAndShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// tabType is set by IndicatorPageChangeListener. "1" selects the sharers keys, and any
		// other value, including null, falls to the potential-customer keys. Putting the constant
		// first keeps a null tabType from throwing.
		if ("1".equals(activity.tabType)) {
			DialogHelper.showOpenVipDialog(activity, 15, "2", "app_share_member",
					"app_share_rights", "app_share_adviser", "app_share_adviser_save",
					"app_share_open", "app_share_open_sales", "app_share_rights_sales", null);
		} else {// 潜在客户
			DialogHelper.showOpenVipDialog(activity, 15, "2", "app_potential_member",
					"app_potential_rights", "app_potential_adviser", "app_potential_adviser_save",
					"app_potential_open", "app_potential_open_sales", "app_potential_rights_sales", null);
		}
	}

}
