/*
 * Handles a list load that replaces the adapter's rows and then ends the pull-refresh indicator.
 * It writes the count, paging flag, filter options and page counter back to the activity. On
 * errors it only stops the refresh, adding an error dialog for data errors.
 */
package com.belnevex.hudongba.activity.manage;


import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;
import java.util.Map;

class ArticleListCallback implements ManagePostListener {
    final ArticleVoteListActivity activity;

    ArticleListCallback(ArticleVoteListActivity articleVoteListActivity) {
        this.activity = articleVoteListActivity;
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onBeginConnect() {
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> list, String str, String str2, String str3, String str4, Map<String, List<ManagePartyScreenEntity>> map) {
        this.activity.updateCount(str3);
        // The count is updated before this guard; everything after it touches views and is skipped
        // once the context is unavailable.
        if (DialogUtils.isContextUnavailable(this.activity.context)) {
            return;
        }
        this.activity.moreFlag = str;
        this.activity.filterOptions = map;
        // An empty result leaves the old adapter rows in place and only switches the loading
        // layout to state 1.
        if (list.size() > 0) {
            this.activity.adapter.setItems(list);
            this.activity.loadingLayout.setState(0);
        } else {
            this.activity.loadingLayout.setState(1);
        }
        this.activity.recyclerView.refreshComplete();
        // "1" means more pages are available
        if ("1".equals(str)) {
            this.activity.page++;
            this.activity.recyclerView.setNoMore(false);
            return;
        }
        // Any flag other than "1", including null, resets the page to 1 and marks the list as
        // having no more pages.
        this.activity.page = 1;
        this.activity.recyclerView.setNoMore(true);
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(this.activity.context, resultErrorEntity, "我知道了");
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onNetError(String str) {
        this.activity.recyclerView.refreshComplete();
    }
}
