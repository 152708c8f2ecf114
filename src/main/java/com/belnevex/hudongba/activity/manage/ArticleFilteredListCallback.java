/*
 * Receives the first page of a list load made with a flag set, replacing the adapter contents and
 * driving the loading layout's states. The activity's count, paging flag and filter options are
 * written here and read back by the activity's later loads. When the flag is set and nothing comes
 * back, an empty-filter message is shown and the filter view is hidden.
 */
package com.belnevex.hudongba.activity.manage;


import android.view.View;
import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;
import java.util.Map;

class ArticleFilteredListCallback implements ManagePostListener {
    final boolean filtered;
    final ArticleVoteListActivity activity;

    ArticleFilteredListCallback(ArticleVoteListActivity articleVoteListActivity, boolean z) {
        this.activity = articleVoteListActivity;
        this.filtered = z;
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onBeginConnect() {
        this.activity.loadingLayout.setState(4);
        // Scrolling to the top is skipped on an empty adapter, where there is no position 0 to
        // scroll to.
        if (this.activity.adapter.getItems().size() > 0) {
            this.activity.recyclerView.scrollToPosition(0);
        }
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> list, String str, String str2, String str3, String str4, Map<String, List<ManagePartyScreenEntity>> map) {
        this.activity.updateCount(str3);
        // updateCount still runs when the context is gone; only the view and paging updates below
        // are skipped.
        if (DialogUtils.isContextUnavailable(this.activity.context)) {
            return;
        }
        this.activity.moreFlag = str;
        this.activity.filterOptions = map;
        if (list.size() > 0) {
            this.activity.adapter.setItems(list);
            this.activity.loadingLayout.setState(0);
        } else {
            this.activity.loadingLayout.setState(1);
            if (this.filtered) {
                this.activity.loadingLayout.setEmptyText("没有筛选到相关信息");
                this.activity.filterView.setVisibility(View.GONE);
            }
        }
        if ("1".equals(str)) {
            this.activity.page++;
            this.activity.recyclerView.setNoMore(false);
            return;
        }
        // Without more pages the page counter is reset to 1 rather than advanced; with flag "1" a
        // page of 1 becomes 2.
        this.activity.page = 1;
        this.activity.recyclerView.setNoMore(true);
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        this.activity.loadingLayout.setState(2);
        DialogUtils.showErrorHintNew(this.activity.context, resultErrorEntity, "我知道了");
    }

    @Override // app.api.service.callback.ManagePostListener
    public void onNetError(String str) {
        this.activity.loadingLayout.setState(3);
    }
}
