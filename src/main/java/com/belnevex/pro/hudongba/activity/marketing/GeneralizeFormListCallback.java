/*
 * Handles the first load of the form activity's list and drives its LoadingLayout: state 4 when
 * the request starts, state 3 on a data or network error. A successful result replaces dataList,
 * passes it to the adapter and then picks an empty view or the list with its export button.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.GeneralizeFormDataEnity;

import java.util.List;

class GeneralizeFormListCallback extends ResultCallbackAdapter<GeneralizeFormDataEnity> {
    final GeneralizeFormActivity activity;

    GeneralizeFormListCallback(GeneralizeFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onComplete(String hasnext, List<GeneralizeFormDataEnity> joinDataEnities) {
        activity.dataList.clear();
        activity.dataList.addAll(joinDataEnities);
        activity.dataAdapter.setItems(activity.dataList);
        // An empty result shows the empty image and text in state 1 and hides export; hasnext is
        // not read in that case.
        if (activity.dataList.size() <= 0) {
            activity.loadingLayout.setEmptyImage(R.mipmap.empty2);
            activity.loadingLayout.setEmptyText("暂无人参与");
            activity.loadingLayout.setState(1);
            activity.exportButton.setVisibility(View.GONE);
        } else {
            activity.loadingLayout.setState(0);
            activity.exportButton.setVisibility(View.VISIBLE);
            // Only "1" keeps load-more available.
            if (hasnext.equals("1")) {
                activity.recyclerView.setNoMore(false);
            } else {
                activity.recyclerView.setNoMore(true);
            }
        }
    }
}
