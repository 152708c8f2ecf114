/*
 * Passes page selection from the ViewPager on to RecommendSection.highlightTab, so the tab colours
 * follow the selected page. Scroll and scroll-state events do nothing. The context stored at
 * construction is used for the colour and drawable lookups.
 */
package com.belnevex.hudongba.home.recommend;

import android.content.Context;
import android.support.v4.view.ViewPager;

class PagerPageListener implements ViewPager.OnPageChangeListener{
    final RecommendSection owner;
    final Context context;
    PagerPageListener(RecommendSection section, Context ctx){
        owner = section;
        context=ctx;
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        owner.highlightTab(i, context);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
