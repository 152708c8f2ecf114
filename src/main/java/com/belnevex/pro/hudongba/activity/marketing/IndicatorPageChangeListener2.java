/*
 * Reacts to tab changes on the marketing screen. It stores the new tab index in the activity and
 * shows the verification view only on the first two tabs. It resets AppConfig.cookieSign on every
 * tab except the first, asks the activity to refresh through notifyHandler, and then makes only
 * the selected tab's title bold.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;

class IndicatorPageChangeListener2 implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final Indicator indicator;
    final TabMyMarketingActivity activity;

    IndicatorPageChangeListener2(TabMyMarketingActivity activity, Indicator indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        // pendingCount receives the tab index, not a count.
        activity.pendingCount = currentItem;
        // Tab 0 leaves cookieSign untouched, while tab 1 and every tab from 2 upward set it to
        // "0". The view is hidden only from tab 2 on.
        if (currentItem == 0 || currentItem == 1) {
            activity.verificationView.setVisibility(View.VISIBLE);
            if (currentItem == 1) {
                AppConfig.cookieSign = "0";
            }
        } else {
            AppConfig.cookieSign = "0";
            activity.verificationView.setVisibility(View.GONE);
        }

        activity.notifyHandler();

        // Every title is first reset to the normal typeface, so only the tab at currentItem ends
        // up bold.
        for (int i = 0; i < activity.titles.size(); i++) {
            TextView textView = HudongbaUtils.getTabTextView(indicator, i);
            textView.setTypeface(Typeface.DEFAULT);
        }
        TextView textView = HudongbaUtils.getTabTextView(indicator, currentItem);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
