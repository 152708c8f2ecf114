/*
 * Receives one page of DesenoSmsListEntity items for DesenoSMSListActivity, merges it into the
 * activity's smsList, and updates the adapter, the list's visibility and its refresh and no-more
 * state. The activity's page field decides whether the list is replaced or appended, so it must
 * hold the requested page when the reply arrives.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.DesenoSmsListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 短信列表接口回调处理类
 */
class DesenoSmsListCallback extends ResultCallbackAdapter<DesenoSmsListEntity> {
    final DesenoSMSListActivity activity;

    DesenoSmsListCallback(DesenoSMSListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.refreshComplete();
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onComplete(String hasNext, List<DesenoSmsListEntity> list) {
        // Page 1 starts a fresh list and later pages append; for example, page 2 with 10 items
        // after 20 gives 30.
        if (activity.page == 1) {
            activity.smsList.clear();
        }
        activity.smsList.addAll(list);
        activity.adapter.setData(activity.smsList);
        if (activity.smsList.size() > 0) {
            activity.recyclerView.setVisibility(View.VISIBLE);
        } else {
            activity.recyclerView.setVisibility(View.GONE);
        }
        // refreshComplete is also called on both error paths, so every outcome ends the refresh
        // indicator.
        activity.recyclerView.refreshComplete();
        // A hasNext value of "0" turns further loading off, and any other value keeps it on.
        if (hasNext.equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
