/*
 * LoadMoreScrollListener for the VIP list; HomePlusFragment passes a fixed title, and the fragment
 * is only stored.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class VipAreaScrollListener extends LoadMoreScrollListener {
    final HomePlusFragment fragment;

    VipAreaScrollListener(HomePlusFragment homePlusFragment, String title) {
        super(title);
        this.fragment = homePlusFragment;
    }
}
