/*
 * Scroll listener for the page that shows only good organizers. It stores the pager adapter and
 * passes its label to the superclass.
 */
package com.belnevex.hudongba.home.recommend;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class QualityFallbackScrollTracker extends LoadMoreScrollListener{
    final RecommendSection.RecommendPagerAdapter adapter;

    QualityFallbackScrollTracker(RecommendSection.RecommendPagerAdapter adapter, String str) {
        super(str);
        this.adapter = adapter;

    }
}
