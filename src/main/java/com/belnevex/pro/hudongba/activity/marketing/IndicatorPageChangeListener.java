/*
 * Reacts to tab changes in PotentialCustomersAndShareActivity. It records the selected tab in
 * tabType, sets the help-link text to match, and restyles the tab labels so that only the current
 * one has the blue background.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;

/**
 * 滑动页面
 */
class IndicatorPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {

	final PotentialCustomersAndShareActivity activity;
	final Indicator indicator;

	IndicatorPageChangeListener(PotentialCustomersAndShareActivity activity, Indicator indicator) {
		this.activity = activity;
		this.indicator = indicator;
	}

	@Override
	public void onIndicatorPageChange(int preItem, int currentItem) {
		// Page 0 maps to tabType "0" and any other page maps to "1"; ShareMemberClickListener
		// reads this value to pick its dialog keys.
		if (currentItem == 0) {
			activity.tabType = "0";
			activity.skipView2.setText("什么是潜在客户？");
		} else {
			activity.tabType = "1";
			activity.skipView2.setText("什么是分享的人？");
		}
		// Every title is first reset to the white background and only then is the current one
		// highlighted. This assumes the indicator has one tab per entry of titles.
		for (int i = 0; i < activity.titles.size(); i++) {
			TextView textView = HudongbaUtils.getTabTextView(indicator, i);
			textView.setBackgroundResource(R.drawable.bg_item_white_round);
		}
		TextView textView = HudongbaUtils.getTabTextView(indicator, currentItem);
		textView.setBackgroundResource(R.drawable.bg_blue_btn_normal_auth_code);
	}

}
