/*
 * Handles the server reply for one page of selectable codes on ChoseCodeActivity. onComplete
 * passes the raw string to handleCodeList, which parses it with Gson, adds the entries to the
 * activity's shared codes list and switches the loading, empty and list views. The error callbacks
 * reset the list's loading state so that paging can run again. The activity's page counter is only
 * read here, never changed.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.pro.hudongba.entity.ActivityCodeListEntity;

class ActivityCodeCallback extends ResultCallbackAdapter {
    final ChoseCodeActivity activity;

    ActivityCodeCallback(ChoseCodeActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onComplete(Object result) {
        // Assumes the result is the JSON body as a String; any other type throws
        // ClassCastException before parsing begins.
        handleCodeList((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyText.setVisibility(View.VISIBLE);
        activity.listView.resetState();
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
        activity.listView.resetState();
    }

    public void handleCodeList(String result) {
        super.onComplete(result);
        activity.loadingLayout.setState(0);
        try {
            Gson gson = new Gson();
            ActivityCodeListEntity entity = gson.fromJson(result, ActivityCodeListEntity.class);
            // New items are appended after earlier pages. On page 1 the placeholder below is then
            // inserted at index 0, ahead of the fetched items.
            activity.codes.addAll(entity.getData().getData());
            int listNum = activity.codes.size();
            if (listNum == 0) {
                activity.loadingLayout.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setVisibility(View.GONE);
                // Only the first page gets the placeholder, so loading later pages never adds a
                // second one.
                if (activity.page == 1) {
                    // first entry lets the user pick no code at all
                    ActivityCodeListEntity.DataBeanX.DataBean dateBean = new ActivityCodeListEntity.DataBeanX.DataBean();
                    dateBean.setCodeName("不使用活码");
                    dateBean.setCreateTime("");
                    dateBean.setFinalQrcode("");
                    dateBean.setLogo("");
                    dateBean.setQrCode("");
                    dateBean.setId("");
                    activity.codes.add(0, dateBean);
                }
            }
            activity.adapter.notifyDataSetChanged();
            activity.listView.resetState();
            // An empty page shows the finished footer, even when earlier pages already filled the
            // list.
            if (entity.getData().getData().size() == 0) {
                activity.listView.resetState();
                activity.listView.showFooterFinished();
            }
        } catch (Exception e) {
            activity.loadingLayout.setVisibility(View.GONE);
            activity.emptyText.setVisibility(View.VISIBLE);
        }


    }
}
