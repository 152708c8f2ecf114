/*
 * Scroll listener for the page that shows only VIP organizers. It stores the pager adapter and
 * passes its label to the superclass.
 */
package com.belnevex.hudongba.home.recommend;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class NewestVipFallbackScrollTracker extends LoadMoreScrollListener {
    final RecommendSection.RecommendPagerAdapter adapter;

    NewestVipFallbackScrollTracker(RecommendSection.RecommendPagerAdapter adapter, String str) {
        super(str);
        this.adapter = adapter;

    }
}
