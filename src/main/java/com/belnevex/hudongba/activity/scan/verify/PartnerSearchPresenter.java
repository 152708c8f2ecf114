/*
 * Runs partner searches by name within an activity and sends the results to a ListView2. Refresh
 * and load-more make the same search request and differ only in the callback that handles the
 * reply.
 */
package com.belnevex.hudongba.activity.scan.verify;

import app.api.service.result.entity.SearchPartnerEntity;

import com.belnevex.hudongba.activity.scan.api.SearchPartnerRequest;
import com.belnevex.hudongba.base.ListView2;

/**
 * 搜索同行人，业务层
 */
public class PartnerSearchPresenter{

    /**
     * Both callbacks read this through their owner field.
     */
    ListView2<SearchPartnerEntity> callback;

    public PartnerSearchPresenter(ListView2<SearchPartnerEntity> callback) {
        this.callback = callback;
    }

    public void refreshPartners(String name, String activeId) {

        SearchPartnerRequest request = new SearchPartnerRequest();
        request.search(name, activeId, new PartnerRefreshCallback(this));
    }

    public void loadMorePartners(String name, String activeId) {

        SearchPartnerRequest request = new SearchPartnerRequest();
        request.search(name, activeId, new PartnerLoadMoreCallback(this));
    }
}
