/*
 * Handles a load that appends the next page to the adapter rather than replacing it, then ends the
 * load-more footer. It updates the same count, paging flag and filter options on the activity as
 * the other list callbacks. On either error it marks the load-more as failed.
 */
package com.belnevex.hudongba.activity.manage;


import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;
import java.util.Map;

class ArticleRefreshCallback implements ManagePostListener {
    final ArticleVoteListActivity activity;

    ArticleRefreshCallback(ArticleVoteListActivity articleVoteListActivity) {
        this.activity = articleVoteListActivity;
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onBeginConnect() {
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> list, String str, String str2, String str3, String str4, Map<String, List<ManagePartyScreenEntity>> map) {
        this.activity.updateCount(str3);
        if (DialogUtils.isContextUnavailable(this.activity.context)) {
            return;
        }
        this.activity.moreFlag = str;
        this.activity.filterOptions = map;
        if (list.size() > 0) {
            // Rows are appended; an empty page adds nothing and leaves the existing rows
            // untouched.
            this.activity.adapter.addItems(list);
        }
        this.activity.recyclerView.loadMoreComplete();
        if ("1".equals(str)) {
            this.activity.page++;
            this.activity.recyclerView.setNoMore(false);
            return;
        }
        // Unlike the first-page callbacks, the page counter is not reset here when no more pages
        // remain; it keeps its last value.
        this.activity.recyclerView.setNoMore(true);
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        // Both error paths call loadMoreComplete and then loadMoreError, and the page counter is
        // left unchanged on failure.
        this.activity.recyclerView.loadMoreComplete();
        this.activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(this.activity.context, resultErrorEntity, "我知道了");
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onNetError(String str) {
        this.activity.recyclerView.loadMoreComplete();
        this.activity.recyclerView.loadMoreError();
    }
}
