/*
 * Applies one page of the promotion list reply to LuckDrawFragment. The page number captured at
 * request time decides whether the parsed items replace promotionList (page 1) or are appended,
 * and the adapter then receives the whole list. This class also chooses the loading layout state,
 * the empty-state text and button, the filter bar visibility and whether load-more stays open. On
 * data, network or parse failures it stops the refresh and load-more indicators and hides the
 * filter bar.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.LuckDrawBean;

import org.json.JSONException;
import org.json.JSONObject;

class PromotionListCallback3 extends ResultCallbackAdapter {

    final LuckDrawFragment fragment;
    /**
     * The page this request was made for, copied at construction so that later changes to the
     * fragment's pageNo do not change how this reply is merged.
     */
    final int pageNo;

    PromotionListCallback3(LuckDrawFragment luckDrawFragment, int pageNo) {
        this.fragment = luckDrawFragment;
        this.pageNo = pageNo;
    }

    @Override
    public void onComplete(Object result) {
        onListLoaded((String) result);
    }

    @Override
    public void onBeginConnect() {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "--onBeginConnect");
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "--onDataError" + error.toString());
        // Data errors use state 2 and network errors use state 3. Both stop the indicators and
        // reset the recycler view, and promotionList is left unchanged.
        fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.filterLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String error) {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "--onNetError" + error);
        fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.filterLayout.setVisibility(View.GONE);
    }

    public void onListLoaded(String str) {
        LogUtils.log(LuckDrawFragment.LOG_TAG, "onComplete--" + str);
        try {
            //将数据解析成LuckDrawBean
            JSONObject jsonObject = new JSONObject(str);
            // getString throws if "hasNextPage" is missing. The catch below then leaves the list
            // as it was, stops the indicators and shows the error state.
            String hasNextPage = jsonObject.getString("hasNextPage");
            Gson gson = new Gson();
            LuckDrawBean response = gson.fromJson(str, LuckDrawBean.class);
            // Example: a page 1 reply with 10 items leaves 10 in the list, and a following page 2
            // reply with 10 more makes 20.
            if (pageNo == 1) {
                fragment.promotionList.clear();
                fragment.promotionList.addAll(response.getPromotionList());
            } else {
                fragment.promotionList.addAll(response.getPromotionList());
            }
            fragment.promotionAdapter.setItems(fragment.promotionList);
            if (fragment.promotionList.size() == 0) {
                // An empty list gets different wording depending on the query. Only an empty
                // keyword with screenId "-1" counts as unfiltered and offers the publish button.
                // Any search or status filter keeps the filter bar visible so the user can change
                // it.
                if ("".equals(fragment.keyword) && "-1".equals(fragment.screenId)) {
                    fragment.loadingLayout.setEmptyText("你还没有发布活动");
                    fragment.filterLayout.setVisibility(View.GONE);
                    fragment.loadingLayout.setEmptyButton("马上发布", new PublishDialogClickListener(this));
                } else {
                    fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                    fragment.filterLayout.setVisibility(View.VISIBLE);
                }
                fragment.loadingLayout.setState(1);
                fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            } else {
                fragment.filterLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setState(0);
            }
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // Only the exact string "0" ends paging. Any other value keeps load-more enabled.
            if (hasNextPage.equals("0")) {
                fragment.recyclerView.setNoMore(true);
            } else {
                fragment.recyclerView.setNoMore(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fragment.loadingLayout.setState(2);
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            fragment.recyclerView.reset();
            fragment.filterLayout.setVisibility(View.GONE);
        }
    }
}
