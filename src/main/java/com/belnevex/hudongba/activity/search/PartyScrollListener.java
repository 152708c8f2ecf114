/*
 * Scroll listener for the party search list, keyed by the filter string tagGroupId + tagId; its
 * whole behaviour is inherited from LoadMoreScrollListener.
 */
package com.belnevex.hudongba.activity.search;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class PartyScrollListener extends LoadMoreScrollListener {
    final PartySearchFragment fragment;
    
    PartyScrollListener(PartySearchFragment fragment, String tagKey) {
        super(tagKey);
        this.fragment = fragment;
    }
}
