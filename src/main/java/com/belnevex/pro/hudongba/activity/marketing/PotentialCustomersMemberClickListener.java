/*
 * Opens the open-VIP dialog from the potential-customer details screen with the app_potential_*
 * keys, the same arguments ShareMemberClickListener uses for its potential-customer tab.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 立即开通
 */
class PotentialCustomersMemberClickListener implements View.OnClickListener {

	final PotentialCustomersDetailsActivity activity;

	PotentialCustomersMemberClickListener(PotentialCustomersDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DialogHelper.showOpenVipDialog(activity, 15, "2", "app_potential_member",
				"app_potential_rights", "app_potential_adviser", "app_potential_adviser_save",
				"app_potential_open", "app_potential_open_sales", "app_potential_rights_sales", null);
	}

}
