/*
 * Applies a post-list response to MarketingManageFragment. On success it merges the page into
 * postList and switches the loading layout between content and an empty view. It then ends the
 * recycler view's refresh and load-more, and rebuilds the state and fee filter grids from the
 * returned screen entities. Errors switch the layout to an error state and hide the filter bar.
 * The mode given at construction decides whether a page replaces the list or extends it.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.callback.ManagePostListener;
import app.api.service.result.entity.ManagePartyScreenEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.List;
import java.util.Map;

class PostListCallback implements ManagePostListener {
    final MarketingManageFragment fragment;
    /**
     * 1 means the incoming page replaces postList. Any other value appends the page.
     */
    final int mode;

    PostListCallback(MarketingManageFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * list and screenEntityMap must not be null. A missing map key leaves stateList or feeList
     * null. The filter grids get new adapters over the two lists on every page.
     */
    @Override
    public void onManagePostsLoaded(List<ResultManagePostEntityNew> list, String nextMark,
            String noticeGoldCount, String noticeRedCount, String noticeShopGoldCount,
            Map<String, List<ManagePartyScreenEntity>> screenEntityMap) {
        LogUtils.log(MarketingManageFragment.TAG, "onComplete--");
        if (mode == 1) {
            fragment.postList.clear();
            fragment.postList.addAll(list);
        } else {
            fragment.postList.addAll(list);
        }
        // The adapter always gets the whole accumulated list, not only the new page.
        fragment.postAdapter.setItems(fragment.postList);
        if (fragment.postList.size() == 0) {
            // An empty list with both filters at "-1" and an empty keyword means nothing has been
            // published, so the filter bar is hidden and a publish button is offered. Otherwise
            // the empty result comes from the filters or search, and the bar stays visible so they
            // can be changed.
            if ("-1".equals(fragment.stateId) && "-1".equals(fragment.feeId) && "".equals(fragment.searchKeyword)) {
                fragment.loadingLayout.setEmptyText("你还没有发布活动");
                fragment.screenLayout.setVisibility(View.GONE);
                fragment.loadingLayout.setEmptyButton("马上发布", new PublishDialogClickListener3(this));
            } else {
                fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                fragment.screenLayout.setVisibility(View.VISIBLE);
            }
            // State 1 goes with the empty text and image set here, while 0 shows the list.
            fragment.loadingLayout.setState(1);
            fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
        } else {
            fragment.screenLayout.setVisibility(View.VISIBLE);
            fragment.loadingLayout.setState(0);
        }
        // Both completion calls run whichever gesture started the request, so neither indicator is
        // left spinning.
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        // A nextMark of "0" ends paging. Any other value, including null, keeps load-more enabled.
        if ("0".equals(nextMark)) {
            fragment.recyclerView.setNoMore(true);
        } else {
            fragment.recyclerView.setNoMore(false);
        }
        fragment.stateList = screenEntityMap.get("party_state");
        fragment.feeList = screenEntityMap.get("party_ischarge");
        // fragment.new binds each inner adapter to this fragment instance. Their click listeners
        // write the chosen ids back through it.
        fragment.stateAdapter = fragment.new StateFilterAdapter(fragment.getActivity(), fragment.stateList);
        fragment.stateGridView.setAdapter(fragment.stateAdapter);
        fragment.feeAdapter = fragment.new FeeFilterAdapter(fragment.getActivity(), fragment.feeList);
        fragment.feeGridView.setAdapter(fragment.feeAdapter);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(MarketingManageFragment.TAG, "--onDataError" + errorEntity.toString());
        // State 2 marks a data error. The recycler view is completed and reset, and the filter bar
        // is hidden.
        fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.screenLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String err) {
        LogUtils.log(MarketingManageFragment.TAG, "--onNetError" + err);
        // State 3 marks a network error, with the same recycler view cleanup and hidden filter bar
        // as a data error.
        fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.screenLayout.setVisibility(View.GONE);
    }
}
