/*
 * Scroll listener for the local city list; it passes the fragment's modelId to
 * LoadMoreScrollListener and holds the fragment.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class LocalCityScrollListener extends LoadMoreScrollListener {
    final LocalCityFragment fragment;

    LocalCityScrollListener(LocalCityFragment fragmentArg, String modelIdArg) {
        super(modelIdArg);
        fragment = fragmentArg;
    }
}
