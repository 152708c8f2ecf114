/*
 * Handles the server reply to a promotion list request. It parses the JSON into LuckDrawBean, then
 * either replaces or extends the fragment's promotionList depending on the requested page, and
 * hands the list to the adapter. It then sets the loading layout, the filter bar visibility, the
 * refresh and load-more indicators, and whether more pages exist. Both error callbacks stop the
 * indicators, reset the recycler view and hide the filter bar.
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

class PromotionListCallback2 extends ResultCallbackAdapter {
    final PromotionListFragment fragment;
    /**
     * Page number the request was made for; 1 means a fresh load, any other value means load-more.
     */
    final int pageType;

    PromotionListCallback2(PromotionListFragment promotionListFragment, int i) {
        this.fragment = promotionListFragment;
        this.pageType = i;
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onBeginConnect() {
        LogUtils.log(PromotionListFragment.TAG, "--onBeginConnect");
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onComplete(Object obj) {
        handleList((String) obj);
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(PromotionListFragment.TAG, "--onDataError" + resultErrorEntity.toString());
        // Data errors set loading state 2 and network errors set state 3. Apart from that, the two
        // paths do the same cleanup.
        this.fragment.loadingLayout.setState(2);
        this.fragment.recyclerView.refreshComplete();
        this.fragment.recyclerView.loadMoreComplete();
        this.fragment.recyclerView.reset();
        this.fragment.screenLayout.setVisibility(View.GONE);
    }

    @Override // app.api.service.callback.ResultCallbackAdapter
    public void onNetError(String str) {
        LogUtils.log(PromotionListFragment.TAG, "--onNetError" + str);
        this.fragment.loadingLayout.setState(3);
        this.fragment.recyclerView.refreshComplete();
        this.fragment.recyclerView.loadMoreComplete();
        this.fragment.recyclerView.reset();
        this.fragment.screenLayout.setVisibility(View.GONE);
    }

    public void handleList(String str) {
        LogUtils.log(PromotionListFragment.TAG, "onComplete--" + str);
        try {
            // A missing hasNextPage throws JSONException, which skips every update below; the
            // catch then stops the indicators and shows the error state.
            String string = new JSONObject(str).getString("hasNextPage");
            LuckDrawBean luckDrawBean = new Gson().fromJson(str, LuckDrawBean.class);
            // Page 1 clears first so a refresh never duplicates rows. For example, 20 items shown
            // and a refresh returning 20 still leave 20. A load-more of page 2 returning 20 leaves
            // 40.
            if (this.pageType == 1) {
                this.fragment.promotionList.clear();
                this.fragment.promotionList.addAll(luckDrawBean.getPromotionList());
            } else {
                this.fragment.promotionList.addAll(luckDrawBean.getPromotionList());
            }
            this.fragment.adapter.setItems(this.fragment.promotionList);
            // An empty list selects an empty message. It never shows when an appended page comes
            // back empty after earlier pages held items.
            if (this.fragment.promotionList.size() == 0) {
                // No keyword and the "-1" status filter mean an unfiltered list, so it prompts the
                // user to publish with a button. Otherwise the empty result comes from the search
                // or filter, and the filter bar stays visible so it can be changed.
                if ("".equals(this.fragment.keyword) && "-1".equals(this.fragment.statusFilter)) {
                    this.fragment.loadingLayout.setEmptyText("你还没有发布活动");
                    this.fragment.screenLayout.setVisibility(View.GONE);
                    this.fragment.loadingLayout.setEmptyButton("马上发布", new PublishClickListener(this));
                } else {
                    this.fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                    this.fragment.screenLayout.setVisibility(View.VISIBLE);
                }
                this.fragment.loadingLayout.setState(1);
                this.fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            } else {
                this.fragment.screenLayout.setVisibility(View.VISIBLE);
                this.fragment.loadingLayout.setState(0);
            }
            this.fragment.recyclerView.refreshComplete();
            this.fragment.recyclerView.loadMoreComplete();
            // hasNextPage "0" turns off further load-more requests. Any other value keeps them on.
            if (string.equals("0")) {
                this.fragment.recyclerView.setNoMore(true);
            } else {
                this.fragment.recyclerView.setNoMore(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.fragment.loadingLayout.setState(2);
            this.fragment.recyclerView.refreshComplete();
            this.fragment.recyclerView.loadMoreComplete();
            this.fragment.recyclerView.reset();
            this.fragment.screenLayout.setVisibility(View.GONE);
        }
    }
}
