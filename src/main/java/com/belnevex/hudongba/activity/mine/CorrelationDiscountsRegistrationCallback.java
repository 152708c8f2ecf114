/*
 * Handles the first load of registrations for the discounts screen; unlike the coupon first load,
 * it supports paging. The loading layout goes to state 4 at start. It goes to 2 with an error
 * dialog on a data error, 3 with a retry hint on a network error, and 0 on completion. On success
 * rows are marked unchecked, appended to entries and given to the adapter.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class CorrelationDiscountsRegistrationCallback extends ResultCallbackAdapter<RegistrationListEntity>{

    final CorrelationDiscountsActivity activity;

    CorrelationDiscountsRegistrationCallback(CorrelationDiscountsActivity activity){
        this.activity =activity;
    }


    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // onDataError
        activity.loadingLayout.setState(2);
        activity.showErrorDialog(errorEntity);

    }

    @Override
    public void onNetError(String errorMsg) {
        //onNetError
        activity.loadingLayout.setState(3);
        activity.showHintDialog(R.string.send_error_later);

    }

    @Override
    public void onComplete(List<RegistrationListEntity> result, String... args) {
        //onComplete
        activity.loadingLayout.setState(0);
        if (result.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.noDataText.setVisibility(View.GONE);
        } else {
            // An empty result swaps the recycler for the no-data text "no activities currently
            // available".
            activity.recyclerView.setVisibility(View.GONE);
            activity.noDataText.setVisibility(View.VISIBLE);
            activity.noDataText.setText("当前没有可用的活动");
        }
        for (int i = 0; i < result.size(); i++) {
            result.get(i).isCheck = "0";
        }
        activity.entries.addAll(result);
        activity.adapter.setItems(activity.entries);
        // "0" in args[0] turns load-more off. Any other value, such as "1", leaves it on, so
        // CorrelationDiscountsLoadMoreListener can request pageNo + 1.
        if (args[0].equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
        activity.adapter.notifyDataSetChanged();

    }
}
