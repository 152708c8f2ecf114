package com.belnevex.pro.hudongba.activity.mycollect;

import android.graphics.Typeface;
import android.widget.TextView;

import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorTabAdapter;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;

class TabPageChangeListener implements IndicatorViewPager.IndicatorPageChangeListener {
    final MyCollectionActivity activity;
    final IndicatorTabAdapter indicator;

    TabPageChangeListener(MyCollectionActivity activity, IndicatorTabAdapter indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {

        activity.currentTab = currentItem;
        activity.sendModeMessage("edit");
        activity.editButton.setTag("edit");
        for (int i = 0; i < activity.tabTitles.size(); i++) {
            TextView textView = CommonUtils.getTabTextView(indicator, i);
            textView.setTypeface(Typeface.DEFAULT);
        }
        CommonUtils.getTabTextView(indicator, currentItem).setTypeface(Typeface.DEFAULT_BOLD);
    }
}
