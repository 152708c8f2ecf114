/*
 * Applies one page of list results to a CollectionTemplateFragment. On success the JSON is parsed
 * with Gson, collectList is replaced (page 1) or extended (later pages), and the adapter, loading
 * layout, hasData and load-more state are updated. On a data or network error the recycler view's
 * indicators are ended and reset, and a failed later page can roll pageNum back. The page number
 * given at construction is what ties a reply to the request that caused it.
 */
package com.belnevex.pro.hudongba.activity.mycollect.collect;

import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;
import app.api.service.callback.ResultCallbackAdapter;

class TemplateListCallback extends ResultCallbackAdapter {

    final CollectionTemplateFragment fragment;
    /**
     * The page this request asked for; fragment.pageNum may change before the reply arrives.
     */
    final int page;
    TemplateListCallback(CollectionTemplateFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onComplete(Object o) {
        handleSuccess((String) o);
    }

    @Override
    public void onDataError(ResultErrorEntity resultError) {
        LogUtils.log(CollectionTemplateFragment.TAG, "onDataError" + HudongbaUtils.toJson(resultError));
        // A failed first page replaces the screen with loading-layout state 2 (state 3 on a
        // network error); a failed later page keeps what is already shown.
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
    public void onNetError(String throwable) {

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

    public void handleSuccess(String json) {
        super.onComplete(json);

        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();

        LogUtils.log(CollectionTemplateFragment.TAG, "onComplete" + json);
        MyCollectionListBean myCollectionListBean = new Gson().fromJson(json, MyCollectionListBean.class);
        // Page 1 clears collectList first, so refreshes and post-cancel reloads do not duplicate
        // entries.
        if (page == 1) {
            fragment.collectList.clear();
            fragment.collectList.addAll(myCollectionListBean.getList());
        } else {
            fragment.collectList.addAll(myCollectionListBean.getList());
        }
        fragment.adapter.setItems(fragment.collectList);
        // An empty result shows the empty text and image, clears hasData and hides the cancel bar;
        // otherwise the layout goes to state 0 and hasData is set.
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
        // A hasNextPage of "0" stops load-more; any other value re-enables it, which is what turns
        // on load-more after initViews starts it switched off.
        if (myCollectionListBean.getHasNextPage().equals("0")) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.recyclerView.setNoMore(false);
            fragment.recyclerView.setLoadingMoreEnabled(true);
        }


        // Items from a later page take the select-all state as tag "1" or "0". They are the same
        // objects just appended to collectList, so the tags show in the grid.
        if (page != 1) {
            if (fragment.checkAllBox.isChecked()) {
                for (int i = 0; i < myCollectionListBean.getList().size(); i++) {
                    myCollectionListBean.getList().get(i).setTag("1");
                }
            } else {
                for (int i = 0; i < myCollectionListBean.getList().size(); i++) {
                    myCollectionListBean.getList().get(i).setTag("0");
                }
            }
        }
    }
}
