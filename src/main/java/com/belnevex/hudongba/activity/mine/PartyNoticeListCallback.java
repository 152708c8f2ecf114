/*
 * Drives the first load of PartyNoticeActivity's notice list by switching between the loading,
 * error, empty and list views. onBeginConnect shows only the loader; either error shows the error
 * layout, and data errors also open a dialog. onComplete stores dataList[0] as lastId, rebuilds
 * notices when page is 1, and uses the same value to decide whether more pages exist.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.PartyNoticeListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartyNoticeListCallback extends ResultCallbackAdapter<PartyNoticeListEntity> {

    final PartyNoticeActivity activity;

    PartyNoticeListCallback(PartyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);

        activity.recyclerView.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);

        activity.recyclerView.setVisibility(View.GONE);
    }

    /**
     * dataList must hold at least one entry, because dataList[0] serves as both the next cursor
     * and the end marker.
     */
    @Override
    public void onComplete(List<PartyNoticeListEntity> entityList, String... dataList) {
        activity.lastId = dataList[0];
        // Only a first-page load clears the list, so later pages append to what is already shown.
        if (activity.page == 1) {
            activity.notices.clear();
        }

        if (entityList.size() > 0) {
            activity.page++;

            activity.notices.addAll(entityList);
            activity.adapter.setItems(activity.notices);

            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.netErrorLayout.setVisibility(View.GONE);

            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        }

        // This final branch overwrites page whatever the increment above did: "0" sets page to 1
        // and disables load-more, and any other value sets page to 2.
        if (dataList[0].equals("0")) {
            activity.page = 1;
            activity.recyclerView.setNoMore(true);
        } else {
            activity.page = 2;
            activity.recyclerView.setNoMore(false);
        }
    }
}
