/*
 * Scroll listener subclass that passes the given key to LoadMoreScrollListener and keeps a
 * HomeMoreFragment reference.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class PageLoadException extends LoadMoreScrollListener {
    final HomeMoreFragment owner;

    PageLoadException(HomeMoreFragment o, String key) {
        super(key);
        owner = o;
    }
}
