/*
 * Applies one page of list results to a MyCollectionFragment. On success it parses the JSON with
 * Gson and either replaces the fragment's items (page 1) or appends to them. It then hands the
 * list to the adapter and sets the loading layout and load-more state. On either kind of error it
 * ends the recycler view's refresh and load-more indicators, and for later pages it may step the
 * fragment's page counter back.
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

class BaseListCallback extends ResultCallbackAdapter {
    final MyCollectionFragment fragment;
    /**
     * The page this request asked for, fixed at construction; fragment.page may move on before the
     * reply arrives.
     */
    final int page;

    BaseListCallback(MyCollectionFragment fragment, int page) {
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
        LogUtils.log(MyCollectionFragment.TAG, "onDataError" + HudongbaUtils.toJson(resultError));
        // Only a failed first page changes the loading layout (state 2 here, state 3 on a network
        // error); a failed later page leaves the items already shown.
        if (page == 1) {
            fragment.loadingLayout.setState(2);
        }
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        if (page == 1) {
            fragment.hasItems = false;
        } else if (fragment.page == page) {
            fragment.page--;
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
            fragment.hasItems = false;
        } else if (fragment.page == page) {
            fragment.page--;
        }
    }

    public void handleSuccess(String json) {
        super.onComplete(json);

        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();

        LogUtils.log(MyCollectionFragment.TAG, "onComplete" + json);
        MyCollectionListBean listBean = new Gson().fromJson(json, MyCollectionListBean.class);

        if (page == 1) {
            // Page 1 replaces the list, so after a refresh or a cancel-triggered reload, entries
            // the server no longer returns disappear.
            fragment.items.clear();
            fragment.items.addAll(listBean.getList());
        } else {
            fragment.items.addAll(listBean.getList());
        }
        fragment.adapter.setItems(fragment.items);
        // An empty list after merging shows the empty text and image, marks the fragment as having
        // no items and hides the cancel bar.
        if (fragment.items.size() == 0) {
            fragment.loadingLayout.setState(1);
            fragment.loadingLayout.setEmptyText("你还未收藏模板");
            fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            fragment.hasItems = false;
            fragment.cancelLayout.setVisibility(View.INVISIBLE);
        } else {
            fragment.hasItems = true;
            fragment.loadingLayout.setState(0);
        }
        // A hasNextPage of "0" stops load-more; any other value switches load-more back on.
        if (listBean.getHasNextPage().equals("0")) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.recyclerView.setNoMore(false);
            fragment.recyclerView.setLoadingMoreEnabled(true);
        }


        // Items from a later page take the select-all box's current state as tag "1" or "0". They
        // are the same objects just appended to items, so the tags show in the list.
        if (page != 1) {
            if (fragment.checkAllBox.isChecked()) {
                for (int i = 0; i < listBean.getList().size(); i++) {
                    listBean.getList().get(i).setTag("1");
                }
            } else {
                for (int i = 0; i < listBean.getList().size(); i++) {
                    listBean.getList().get(i).setTag("0");
                }
            }
        }
    }
}
