/*
 * Handles a tap on the loading layout's reload area in MoreSettingsActivity. It sets the layout to
 * state 4 and, when a user id is present, asks the activity to load the promotion again.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;

/**
 * 点击屏幕重新加载
 */
class LoadingReloadListener implements LoadingLayout.OnReloadListener {

	final MoreSettingsActivity activity;

	LoadingReloadListener(MoreSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReload(View v) {
		if (activity.loadingLayout != null)
			activity.loadingLayout.setState(4);
		// Without a non-blank user id, the layout stays in state 4 and no request is made.
		if (HudongbaUtils.isNotBlank(AppConfig.getUserId()))
			activity.loadPromotion(activity.promotionId, "");
	}

}
