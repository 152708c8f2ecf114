/*
 * Reload action for the basic edition page's loading layout: it switches the layout to state 4
 * and, when a user id is present, reloads from page 1.
 */
package com.belnevex.hudongba.view;

import android.view.View;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

/** 点击重新加载 */
class ReloadClickListener implements LoadingLayout.OnReloadListener{
	
	final BasicEditionHdbActivtiy activity;
	
	ReloadClickListener(BasicEditionHdbActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onReload(View v) {
		// 重新下载数据
		if (activity.loadingLayout != null) {
			activity.loadingLayout.setState(4);
		}
		// With a blank user id nothing is requested, so the layout stays in state 4.
		if (HudongbaUtils.isNotBlank(AppConfig.getUserId())) {
			activity.pageNum = 1;
			activity.loadData();
		}
	}

}
