/*
 * Handles the result of the first template request for PlayTemplateFragment and rebuilds
 * host.templates from scratch before handing the list to templateAdapter. For play types "3" and
 * "5" a blank TemplateListEntity always sits at index 0, whatever the server returns. For other
 * types an empty result shows employLayout instead.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.List;

/**
 * Callback for the first template load. It sets the loading layout to 4 on start, 3 on either
 * error and 0 on success.
 */
class FirstLoadCallback extends ResultCallbackAdapter<TemplateListEntity> {

    private final PlayTemplateFragment host;

    FirstLoadCallback(PlayTemplateFragment host) {
        this.host = host;
    }
    @Override
    public void onBeginConnect() {
        host.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        ToastUtils.showToast(host.getActivity(), errorEntity.errorContext);
        host.loadingLayout.setState(3);
    }

    @Override
    public void onNetError(String errorMsg) {
        host.loadingLayout.setState(3);
    }

    @Override
    public void onComplete(String total, String hasMore, List<TemplateListEntity> entities) {
        host.loadingLayout.setState(0);
        // Clearing first makes this a full replacement. The placeholder is inserted after clearing
        // and before addAll, so it stays ahead of every server entry.
        host.templates.clear();
        if (host.playType.equals("3") || host.playType.equals("5")) {
            host.onTemplatesLoaded(total, hasMore, entities);
            host.templates.add(0, new TemplateListEntity());
        } else {
            // Only non-3/5 types reach this branch, so only they can end up with an empty list and
            // the empty-state layout.
            if (entities.size() > 0) {
                host.onTemplatesLoaded(total, hasMore, entities);
                host.employLayout.setVisibility(View.GONE);
            } else {
                // With an empty first page, paging is switched off so no load-more request follows
                // it.
                host.recyclerView.setLoadingMoreEnabled(false);
                host.employLayout.setVisibility(View.VISIBLE);
            }
        }
        host.templates.addAll(entities);
        host.templateAdapter.setItems(host.templates);
    }
}
