/*
 * Keeps the collection screen in step when the indicator pager changes page. It records the new
 * page as currentTab, sends edit mode to that page's handler, resets the edit button's tag and
 * makes only the new tab's text bold, matching the activity's item-select listener.
 */
package com.belnevex.pro.hudongba.activity.mycollect;

import android.graphics.Typeface;
import android.widget.TextView;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;

class TabPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final MyCollectionActivity activity;
    final Indicator indicator;

    TabPageChangeListener(MyCollectionActivity activity, Indicator indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {

        // This must come before sendModeMessage, which routes the message by currentTab.
        activity.currentTab = currentItem;
        activity.sendModeMessage("edit");
        activity.editButton.setTag("edit");
        // Un-bolds every tab, then bolds the current one, so exactly one tab stays bold.
        for (int i = 0; i < activity.tabTitles.size(); i++) {
            TextView textView = CommonUtils.getTabTextView(indicator, i);
            textView.setTypeface(Typeface.DEFAULT);
        }
        CommonUtils.getTabTextView(indicator, currentItem).setTypeface(Typeface.DEFAULT_BOLD);
    }
}
