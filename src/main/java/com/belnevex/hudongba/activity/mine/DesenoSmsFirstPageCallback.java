/*
 * Loads the first page of the SMS list and switches between four views, loading, error, no-data
 * and the list, with exactly one shown at a time. Starting a request shows only the loading view.
 * Either error shows only the error view and resets the recycler; a data error also raises a hint
 * dialog. On success the stored smsList is replaced by the result, and the last flag decides
 * whether load-more stays available.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DesenoSmsListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class DesenoSmsFirstPageCallback extends ResultCallbackAdapter<DesenoSmsListEntity> {

    final DesenoSMSListActivity activity;

    DesenoSmsFirstPageCallback(DesenoSMSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.noDataLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        // Both error paths reset the recycler as well as swapping the visible layout.
        activity.recyclerView.reset();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.recyclerView.setVisibility(View.GONE);
        activity.noDataLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.reset();
    }

    @Override
    public void onComplete(String last, List<DesenoSmsListEntity> result) {
        // Clearing first makes this a replacement, not an append, so a pull-to-refresh never
        // doubles the rows. DesenoSmsNextPageCallback is the one that appends.
        activity.smsList.clear();
        activity.smsList.addAll(result);
        activity.adapter.setData(activity.smsList);
        activity.adapter.notifyDataSetChanged();

        // A non-empty list shows only the recycler; an empty one shows only the no-data layout.
        if (activity.smsList.size() > 0) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }
        // last equal to "0" marks the final page and turns load-more off. Any other value, such as
        // "1", keeps it on.
        if (last.equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
