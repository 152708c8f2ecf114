/*
 * Handles the reply for one page request of LucyCollectFragment. The field page holds the page
 * this request asked for, while fragment.page is the shared current page. On success, the JSON is
 * parsed into MyCollectionListBean, page 1 replaces the items and later pages are appended, and
 * the empty state and no-more flag are updated. On either error, the refresh and load-more
 * indicators are stopped and page 1 marks the list as having no data. For later pages,
 * fragment.page is stepped back so the next load-more asks for the same page again.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class ListLoadCallback extends ResultCallbackAdapter {
    final LucyCollectFragment fragment;
    final int page;

    ListLoadCallback(LucyCollectFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        handleResult((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity e) {
        LogUtils.log(LucyCollectFragment.TAG, "onDataError" + CommonUtils.toJson(e));
        // Only a failed first page changes the loading layout, so an error while loading more
        // keeps the current list visible.
        if (page == 1) {
            fragment.loadingLayout.setState(2);
        }
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        if (page == 1) {
            fragment.hasData = false;
        } else if (fragment.page == page) {
            fragment.page--;
        }
    }

    @Override
    public void onNetError(String msg) {
        // A network error sets a different loading-layout state than a data error but otherwise
        // follows the same steps.
        if (page == 1) {
            fragment.loadingLayout.setState(3);
        }
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        if (page == 1) {
            fragment.hasData = false;
        } else if (fragment.page == page) {
            fragment.page--;
        }
    }


    public void handleResult(String result) {
        super.onComplete(result);

        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        LogUtils.log(LucyCollectFragment.TAG, "onComplete" + result);
        Gson gson = new Gson();
        MyCollectionListBean myFormListBean = gson.fromJson(result, MyCollectionListBean.class);
        // Page 1 clears the list first, so a reload does not duplicate items already shown.
        if (page == 1) {
            fragment.items.clear();
            fragment.items.addAll(myFormListBean.getList());
        } else {
            fragment.items.addAll(myFormListBean.getList());
        }
        // The adapter receives the fragment's own list, so both refer to the same items.
        fragment.adapter.setItems(fragment.items);
        // An empty result shows the empty text and image and hides the cancel bar, so nothing is
        // left to select.
        if (fragment.items.size() == 0) {
            fragment.loadingLayout.setState(1);
            fragment.loadingLayout.setEmptyText("你还未收藏模板");
            fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            fragment.hasData = false;
            fragment.cancelLayout.setVisibility(View.INVISIBLE);
        } else {
            fragment.hasData = true;
            fragment.loadingLayout.setState(0);

        }
        // A hasNextPage value of "0" stops further load-more requests, and any other value keeps
        // load-more enabled.
        if (myFormListBean.getHasNextPage().equals("0")) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.recyclerView.setNoMore(false);
            fragment.recyclerView.setLoadingMoreEnabled(true);
        }
        // Selection tags are set only on appended pages, because page 1 starts from the tags
        // supplied in the reply.
        if (page == 1) {
            return;
        }

        // New items get "1" when select-all is ticked and "0" otherwise, so an appended page
        // matches the checkbox. These are the same objects already added to items.
        if (fragment.checkAll.isChecked()) {
            for (int i = 0; i < myFormListBean.getList().size(); i++) {
                myFormListBean.getList().get(i).setTag("1");
            }
        } else {
            for (int i = 0; i < myFormListBean.getList().size(); i++) {
                myFormListBean.getList().get(i).setTag("0");
            }
        }
    }
}
