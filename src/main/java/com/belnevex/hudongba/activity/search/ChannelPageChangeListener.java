/*
 * Reacts to a sub-channel tab switch on the party list screen. It logs the chosen tag name and
 * rebuilds the shared static page title from the category and tag. Only when the tab actually
 * changed does it copy the group and tag ids into the activity and reload the current fragment.
 * Every step reads host.categories at host.selectedIndex, so selectedIndex must point at a valid
 * category whose tagList covers currentItem.
 */
package com.belnevex.hudongba.activity.search;

import android.text.TextUtils;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;

class ChannelPageChangeListener implements IndicatorViewPager.OnIndicatorPageChangeListener {
    final HomeAllPartyNewActivity host;
    
    ChannelPageChangeListener(HomeAllPartyNewActivity activity) {
        host = activity;
    }
    
    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {
        StatisticsUtils.onEventWithValue("p_subChannel_choice", "subChannel_name",
                host.categories.get(host.selectedIndex).tagList.get(currentItem).name);
    
        String selectedName =   host.categories.get(host.selectedIndex).tagList.get(currentItem).name;
        
        // The tag named "全部" goes into the title as "all", so category "X" gives "X_all"; any
        // other tag name is appended unchanged, as in "X_name".
        if (TextUtils.equals(selectedName, "全部")){
            HomeAllPartyNewActivity.pageTitle = host.categories.get(host.selectedIndex).name + "_" + "all";
        }else{
            HomeAllPartyNewActivity.pageTitle = host.categories.get(host.selectedIndex).name + "_" + selectedName;
        }
        
        // Re-selecting the same tab updates only the log and the title, not the query.
        if (preItem != currentItem) {
            host.tagGroupId = host.categories.get(host.selectedIndex).parentId;
            host.tagId = host.categories.get(host.selectedIndex).tagList.get(currentItem).childId;
            host.refreshCurrentFragment();
        }
    }// 指示器被切换后会调用
}
