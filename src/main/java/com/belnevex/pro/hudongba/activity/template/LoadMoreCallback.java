/*
 * Handles a next-page template request. On success the new entries are appended to host.templates
 * and the adapter is refreshed. On either error the page counter is stepped back.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.List;

class LoadMoreCallback extends ResultCallbackAdapter<TemplateListEntity> {

    private final PlayTemplateFragment host;

    LoadMoreCallback(PlayTemplateFragment host) {
        this.host = host;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // RefreshLoadListener raises pageNo before asking, so undoing it lets the next attempt ask
        // for the same page: pageNo 2 becomes 3, the request fails, and it returns to 2.
        host.recyclerView.loadMoreComplete();
        host.pageNo--;
    }

    @Override
    public void onNetError(String errorMsg) {
        host.recyclerView.loadMoreComplete();
        host.pageNo--;
    }

    @Override
    public void onComplete(String total, String hasMore, List<TemplateListEntity> entities) {
        // loadMoreComplete runs in every outcome, so the footer indicator always stops.
        host.recyclerView.loadMoreComplete();
        host.onTemplatesLoaded(total, hasMore, entities);
        host.templates.addAll(entities);
        host.templateAdapter.setItems(host.templates);
    }
}
