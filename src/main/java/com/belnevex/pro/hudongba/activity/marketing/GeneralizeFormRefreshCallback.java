/*
 * Handles a pull-to-refresh response for the form activity's list: the refresh indicator is ended
 * on start, error and success, and errors also hide the export button. On success the rows are
 * merged into dataList and the adapter is notified to redraw.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.entity.GeneralizeFormDataEnity;

import java.util.List;

class GeneralizeFormRefreshCallback extends ResultCallbackAdapter<GeneralizeFormDataEnity> {
    final GeneralizeFormActivity activity;

    GeneralizeFormRefreshCallback(GeneralizeFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.refreshComplete();
        activity.exportButton.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.refreshComplete();
        activity.exportButton.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String hasnext, List<GeneralizeFormDataEnity> joinDataEnities) {
        activity.recyclerView.refreshComplete();
        // dataList is cleared only when the activity's pageNumber is 1; otherwise the new rows are
        // added after the existing ones, e.g. 10 existing plus 10 returned gives 20.
        if (activity.pageNumber == 1) {
            activity.dataList.clear();
        }
        activity.dataList.addAll(joinDataEnities);
        activity.dataAdapter.notifyDataSetChanged();
        if (activity.dataList.size() == 0) {
            activity.exportButton.setVisibility(View.GONE);
        } else {
            activity.exportButton.setVisibility(View.VISIBLE);
        }
        // Only "1" keeps load-more available.
        if (hasnext.equals("1")) {
            activity.recyclerView.setNoMore(false);
        } else {
            activity.recyclerView.setNoMore(true);
        }
    }
}
