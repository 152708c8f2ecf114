/*
 * Scroll listener for the goods list that hands the zone title to LoadMoreScrollListener and keeps
 * the HomeGoodsFragment; all scroll handling comes from the superclass.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class ZoneTitleScrollListener extends LoadMoreScrollListener {
    final HomeGoodsFragment fragment;

    ZoneTitleScrollListener(HomeGoodsFragment this$0, String limitTitle) {
        super(limitTitle);
        this.fragment = this$0;
    }
}
