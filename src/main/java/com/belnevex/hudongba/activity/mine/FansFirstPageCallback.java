/*
 * Applies the first page of fans returned by a pull-down refresh to FansManageActivity. It ends
 * the refresh indicator and then picks one of two displays. When no fans come back, keyword is
 * empty and timeId equals "-1", it hides the filter and bottom bars and shows either the default
 * empty state or a share-prompt empty view. Otherwise it sets up the filtered empty view, the list
 * and the total count. pageIndex moves forward only when the server reports another page.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.FansManageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 粉丝管理首页列表接口回调处理类
 */
class FansFirstPageCallback extends ResultCallbackAdapter {
    final FansManageActivity activity;

    FansFirstPageCallback(FansManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.refreshComplete();
    }

    @Override
    public void onComplete(Object data) {
        showFirstPage((FansManageEntity) data);
    }

    public void showFirstPage(FansManageEntity entity) {
        activity.recyclerView.refreshComplete();
        // The share-prompt branch needs all three conditions. An empty result under a keyword or
        // any other timeId goes to the else branch and shows the "no matching fans" view.
        if (entity.queryShopFocusList.size() <= 0 && TextUtils.isEmpty(activity.keyword) && TextUtils.equals("-1", activity.timeId)) {
            activity.shareInfo = entity.shareEntity;
            activity.screenLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            // Without a share title the default empty view is kept. With one, a custom empty view
            // is installed, and clicks on its empty_text go to the activity's click listener.
            if (HudongbaUtils.isNullOrEmpty(entity.shareEntity.shareTitle)) {
                activity.loadingLayout.setState(1);
            } else {
                View emptyLay = View.inflate(activity, R.layout.layout_init_loading_fans, null);
                emptyLay.findViewById(R.id.empty_text).setOnClickListener(activity);
                activity.loadingLayout.setCustomEmptyView(emptyLay);
                activity.loadingLayout.setEmptyText("分享店铺求关注");
                activity.loadingLayout.setState(1);
            }
        } else {
            View emptyLay = LayoutInflater.from(activity).inflate(R.layout.widget_empty_page, null);
            activity.loadingLayout.setCustomEmptyView(emptyLay);
            activity.loadingLayout.setEmptyImage(R.drawable.icon_manage_empty);
            activity.loadingLayout.setEmptyText("没有筛选出符合条件的粉丝");
            // In select mode the filter bar is left as it is.
            if (!activity.adapter.isSelectMode()) {
                activity.screenLayout.setVisibility(View.VISIBLE);
            }
            if (entity.queryShopFocusList.size() <= 0) {
                activity.loadingLayout.setState(1);
                activity.bottomLayout.setVisibility(View.GONE);
            } else {
                activity.loadingLayout.setState(0);
                activity.bottomLayout.setVisibility(View.VISIBLE);
            }
            activity.emptyTextView.setText(String.format("共%s人关注了我", entity.totalRow));
            for (int i = 0; i < entity.queryShopFocusList.size(); i++) {
                // Each new item copies the select-all checkbox, so refreshing while it is checked
                // keeps the whole list checked.
                entity.queryShopFocusList.get(i).isSelect = activity.selectAllCheck.isChecked();
            }
            activity.adapter.setItems(entity.queryShopFocusList);
            // FansNextPageCallback advances pageIndex the same way after each load-more, so both
            // paths agree on the next page to fetch.
            if (entity.isNextPage) {
                ++activity.pageIndex;
                activity.recyclerView.setNoMore(false);
            } else {
                activity.recyclerView.setNoMore(true);
            }
        }
    }
}
