/*
 * Connects the list's gestures to the fragment: pull-to-refresh reloads with the current tag and
 * example id, and reaching the end requests the next page.
 */
package com.belnevex.pro.hudongba.activity.template;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;

class RefreshLoadListener implements XRecyclerListener {

    private final PlayTemplateFragment host;

    RefreshLoadListener(PlayTemplateFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.reloadTemplates(host.selectedTagId, host.exampleId, true);
    }

    @Override
    public void onLoadMore() {
        // The increment comes before the request, and LoadMoreCallback undoes it on failure.
        host.pageNo++;
        host.loadMoreTemplates(host.selectedTagId, host.exampleId);
    }
}
