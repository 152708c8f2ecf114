/*
 * LoadMoreScrollListener for HomeSearchFragment; the title passed to the superclass is the modelId
 * plus "-1" type code, and the fragment is only stored.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class SearchScrollListener extends LoadMoreScrollListener {
    final HomeSearchFragment fragment;

    SearchScrollListener(HomeSearchFragment homeSearchFragment, String title) {
        super(title);
        this.fragment = homeSearchFragment;
    }
}
