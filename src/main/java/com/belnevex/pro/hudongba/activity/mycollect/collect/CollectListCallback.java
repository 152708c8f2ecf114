/*
 * Handles the reply to one page request of the CollectionFormFragment list. On success it parses
 * the JSON into MyCollectionListBean, replaces or extends collectList, hands it to the adapter,
 * and sets the loading layout, hasData, cancel bar and no-more flag from the result. On a data or
 * network error it ends the recycler's refresh and load-more indicators and, for a later page,
 * rolls pageNum back. The page captured at construction decides whether to replace or append and
 * whether a failure still applies.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;

class CollectListCallback extends ResultCallbackAdapter {

    final CollectionFormFragment fragment;
    /**
     * The page this request asked for; 1 means a fresh load that replaces the list, larger values
     * append.
     */
    final int page;

    CollectListCallback(CollectionFormFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object data) {
        onPageLoaded((String) data);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(CollectionFormFragment.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        // Data errors use state 2 and network errors state 3. On page 1 both clear hasData, so
        // entering delete mode keeps the cancel bar hidden.
        if (page == 1) {
            fragment.loadingLayout.setState(2);
        }
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        if (page == 1) {
            fragment.hasData = false;
        } else if (fragment.pageNum == page) {
            fragment.pageNum--;
        }
    }

    @Override
    public void onNetError(String errorMsg) {
        if (page == 1) {
            fragment.loadingLayout.setState(3);
        }
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        if (page == 1) {
            fragment.hasData = false;
        } else if (fragment.pageNum == page) {
            fragment.pageNum--;
        }
    }

    public void onPageLoaded(String data) {
        super.onComplete(data);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        LogUtils.log(CollectionFormFragment.TAG, "onComplete" + data);
        Gson gson = new Gson();
        MyCollectionListBean bean = gson.fromJson(data, MyCollectionListBean.class);
        // Page 1 starts over and drops rows from earlier loads; later pages append to what is
        // already there.
        if (page == 1) {
            fragment.collectList.clear();
            fragment.collectList.addAll(bean.getList());
        } else {
            fragment.collectList.addAll(bean.getList());
        }
        fragment.adapter.setItems(fragment.collectList);
        // An empty list after this reply shows the empty text and image and hides the cancel bar,
        // so delete mode has nothing to act on.
        if (fragment.collectList.size() == 0) {
            fragment.loadingLayout.setState(1);
            fragment.loadingLayout.setEmptyText("你还未收藏模板");
            fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            fragment.hasData = false;
            fragment.cancelLayout.setVisibility(View.INVISIBLE);
        } else {
            fragment.hasData = true;
            fragment.loadingLayout.setState(0);
        }
        // Only the string "0" stops further loading; any other value turns load-more back on.
        if (bean.getHasNextPage().equals("0")) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.recyclerView.setNoMore(false);
            fragment.recyclerView.setLoadingMoreEnabled(true);
        }
        // Newly appended rows follow the check-all box, so a select-all still covers rows loaded
        // after it was ticked; these are the same objects just added to collectList.
        if (page != 1) {
            if (fragment.checkAllBox.isChecked()) {
                for (int i = 0; i < bean.getList().size(); i++) {
                    bean.getList().get(i).setTag("1");
                }
            } else {
                for (int i = 0; i < bean.getList().size(); i++) {
                    bean.getList().get(i).setTag("0");
                }
            }
        }

    }
}
