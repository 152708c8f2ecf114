/*
 * Hands its string argument to LoadMoreScrollListener's constructor and holds the owning
 * HomeRecommendFragment.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class HomeRecommendScrollListener extends LoadMoreScrollListener {
    final HomeRecommendFragment fragment;

    HomeRecommendScrollListener(HomeRecommendFragment fragment, String s) {
        super(s);
        this.fragment = fragment;
    }
}
