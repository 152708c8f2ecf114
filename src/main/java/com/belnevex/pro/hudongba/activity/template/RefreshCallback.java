/*
 * Handles a template request for PlayTemplateFragment that either refreshes the list or replaces
 * it, as chosen by the refresh flag. On success it hides industryLayout, rebuilds or extends
 * host.templates, sets employLayout for the empty state and passes the list to templateAdapter.
 * Errors only stop the pull-to-refresh indicator.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.TemplateListEntity;

import java.util.List;

class RefreshCallback extends ResultCallbackAdapter<TemplateListEntity> {

    private final PlayTemplateFragment host;

    /**
     * Chosen once per request and fixed for this callback's life.
     */
    private final boolean refresh;

    RefreshCallback(PlayTemplateFragment host, boolean refresh) {
        this.host = host;
        this.refresh = refresh;
    }
    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String errorMsg) {
        host.recyclerView.refreshComplete();
    }

    @Override
    public void onComplete(String total, String hasMore, List<TemplateListEntity> entities) {
        host.recyclerView.refreshComplete();
        host.industryLayout.setVisibility(View.GONE);
        // With refresh true the list is cleared only when pageNo is 1, so at page 3 the entries
        // are appended to what is already shown. With refresh false it is always cleared. After
        // any clear, types "3" and "5" get the blank placeholder at index 0.
        if (refresh) {  //刷新
            if (host.pageNo == 1) {
                host.templates.clear();
                if (host.playType.equals("3")||host.playType.equals("5")) {
                    host.templates.add(0, new TemplateListEntity());
                }
            }
        } else {
            host.templates.clear();
            if (host.playType.equals("3") || host.playType.equals("5")) {
                host.templates.add(0, new TemplateListEntity());
            }
        }
        // onTemplatesLoaded runs only for a non-empty result, unlike FirstLoadCallback, which
        // always calls it for types "3" and "5".
        if (entities.size() > 0) {
            host.onTemplatesLoaded(total, hasMore, entities);
            host.employLayout.setVisibility(View.GONE);
        } else {
            host.employLayout.setVisibility(View.VISIBLE);
        }
        host.templates.addAll(entities);
        // This check overrides the one above. For types "3" and "5" the placeholder keeps the list
        // non-empty, so employLayout stays hidden even when the server returns nothing.
        if (host.templates.size() > 0) {
            host.employLayout.setVisibility(View.GONE);
        }else {
            host.employLayout.setVisibility(View.VISIBLE);
        }
        host.templateAdapter.setItems(host.templates);
    }
}
