/*
 * LoadMoreScrollListener subclass that passes key to its parent and holds the result activity.
 */
package com.belnevex.hudongba.activity.search;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class SearchResultBanner extends LoadMoreScrollListener {


    final SearchPartyResultActivity activity;

    SearchResultBanner(SearchPartyResultActivity activity, String key) {
        super(key);
        this.activity = activity;
    }
}
