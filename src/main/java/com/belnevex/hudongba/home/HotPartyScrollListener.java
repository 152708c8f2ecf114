/*
 * Scroll listener that passes the fragment's modelId to LoadMoreScrollListener as its page name
 * and keeps the owning fragment; it overrides nothing.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class HotPartyScrollListener extends LoadMoreScrollListener {

	final HotPartyFragment owner;

	HotPartyScrollListener(HotPartyFragment owner, String pageName) {
		super(pageName);
		this.owner = owner;
	}
}
