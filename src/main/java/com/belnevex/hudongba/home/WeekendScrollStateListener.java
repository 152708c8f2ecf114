/*
 * Attaches a LoadMoreScrollListener, built with the fragment's modelId, to the weekend list. It
 * keeps a reference to the fragment but adds no behaviour of its own.
 */
package com.belnevex.hudongba.home;

import com.belnevex.hudongba.utils.LoadMoreScrollListener;

class WeekendScrollStateListener extends LoadMoreScrollListener {

    final WeekendFragment host;

    WeekendScrollStateListener(WeekendFragment host, String modelId) {
        super(modelId);
        this.host = host;
    }
}
