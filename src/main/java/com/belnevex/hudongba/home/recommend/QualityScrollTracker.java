/*
 * Scroll listener for the first page when both lists have items. It stores the pager adapter and
 * passes its label up.
 */
package com.belnevex.hudongba.home.recommend;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class QualityScrollTracker extends LoadMoreScrollListener{
    final RecommendSection.RecommendPagerAdapter adapter;

    QualityScrollTracker(RecommendSection.RecommendPagerAdapter adapter, String str) {
        super(str);
        this.adapter = adapter;

    }
}
