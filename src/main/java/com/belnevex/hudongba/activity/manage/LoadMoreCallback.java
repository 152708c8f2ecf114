/*
 * Handles each further page of the party list for ManagerPartyActivity. Rows are appended to the
 * adapter. When status is "0", the footer switches to "no more". Otherwise userId is incremented,
 * so the next load-more asks for the following page. Errors mark the load-more as failed and show
 * a dialog or toast, and the rows already loaded stay.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.Toast;

import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;
import java.util.Map;

/**
 * Next page of the party list: appended; the page number moves on while more pages exist.
 */
class LoadMoreCallback implements ManagePostListener {
    final ManagerPartyActivity activity;

    LoadMoreCallback(ManagerPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> list, String status, String tag,
                                    String count, String draftNum,
                                    Map<String, List<ManagePartyScreenEntity>> screenMap) {
        // Each page's filter choices replace the stored ones.
        activity.partyScreenMap = screenMap;
        // An empty page adds nothing, but the paging state below is still updated.
        if (list.size() > 0) {
            activity.adapter.appendData(list);
        }
        activity.recyclerView.loadMoreComplete();
        if ("0".equals(status)) {
            activity.fromWhere = "0";
            activity.recyclerView.setNoMore(true);
        } else {
            // userId only moves on after a page has loaded; after an error it stays the same, so
            // the same page is asked for again.
            activity.userId++;
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.loadMoreError();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String errorCode) {
        activity.recyclerView.loadMoreError();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }
}
