/*
 * Scroll listener that hands the fragment's type to LoadMoreScrollListener as its page name and
 * keeps the owning fragment; it overrides nothing.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class NewTypeScrollListener extends LoadMoreScrollListener {

	final NewTypeFragment owner;

	NewTypeScrollListener(NewTypeFragment owner, String pageName) {
		super(pageName);
		this.owner = owner;
	}
}
