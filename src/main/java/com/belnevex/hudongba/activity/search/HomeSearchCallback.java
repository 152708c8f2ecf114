/*
 * Callback for the home category request that switches HomeSearchPartyActivity between its keyword
 * scroll view, loading layout and empty layout. Loading shows when the connection begins. A
 * non-empty keyword list fills the keyword group and shows the scroll view, while an empty list, a
 * data error or a network error ends on the empty layout.
 */
package com.belnevex.hudongba.activity.search;

import android.view.View;

import app.api.service.callback.HomeCategoryListener;
import app.api.service.result.entity.HomeCateItemEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

/**
 * 获取首页 分类 回调接口
 */
class HomeSearchCallback implements HomeCategoryListener {

    final HomeSearchPartyActivity activity;

    HomeSearchCallback(HomeSearchPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.searchScroll.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHomeCategoriesLoaded(List<String> list, List<HomeCateItemEntity> homeItems) {
        // An empty keyword list shows the empty layout. homeItems is
        // not used here.
        if (list.size() > 0) {
            // The list is stored on the activity and also added to wordsGroup for display.
            activity.wordsList = list;
            activity.wordsGroup.addTexts(list);
            // emptyLayout is not touched in this branch, so it stays hidden as onBeginConnect left
            // it.
            activity.searchScroll.setVisibility(View.VISIBLE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
        } else {
            activity.searchScroll.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        activity.searchScroll.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        // Only data errors show a dialog; onNetError below changes layouts alone.
        DialogUtils.showErrorHintNew(activity, result, "我知道了");
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.searchScroll.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
    }
}
