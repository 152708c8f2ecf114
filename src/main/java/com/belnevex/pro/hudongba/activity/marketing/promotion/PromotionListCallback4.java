/*
 * Receives one page of the sign-up promotion list and updates the fragment's list, adapter,
 * loading layout, filter bar and recycler state. handleResponse replaces the list on page 1 and
 * appends on later pages. It then shows an empty or a content state and sets the no-more flag from
 * hasNextPage. Data errors, network errors and replies without hasNextPage all end refresh and
 * load-more and hide the filter bar; they differ only in the loading state they set.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.SignUpBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.service.callback.ResultCallbackAdapter;

class PromotionListCallback4 extends ResultCallbackAdapter {
    final PromotionListFragment2 fragment;
    /**
     * The page this request was made for, fixed at construction. The reply is applied as a replace
     * or an append even if the fragment's currentPage has changed since.
     */
    final int page;

    PromotionListCallback4(PromotionListFragment2 fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete(Object data) {
        handleResponse((String) data);
    }

    @Override
    public void onBeginConnect() {
        LogUtils.log(PromotionListFragment2.TAG, "--onBeginConnect");
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(PromotionListFragment2.TAG, "--onDataError"+errorEntity.toString());
        // Data errors set state 2 and network errors set state 3. The rest of the cleanup is the
        // same in both.
        fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.screenLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String error) {
        LogUtils.log(PromotionListFragment2.TAG, "--onNetError"+error);
        fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.screenLayout.setVisibility(View.GONE);
    }

    /**
     * hasNextPage is read with org.json before Gson runs. If the field is missing, the
     * JSONException skips every list update below, and the catch shows the error state.
     */
    public void handleResponse(String data) {
        LogUtils.log(PromotionListFragment2.TAG, "onComplete--" + data);
        String nextStr;
        try {
            JSONObject jsonObject = new JSONObject(data);
            nextStr = jsonObject.getString("hasNextPage");
            Gson gson = new Gson();
            SignUpBean bean = gson.fromJson(data, SignUpBean.class);
            // A page-1 reply drops the old rows. For example, after two pages of 10 rows, a page-1
            // reply with 10 rows leaves 10 rows, not 30.
            if (page == 1) {
                fragment.promotionList.clear();
                fragment.promotionList.addAll(bean.getPromotionList());
            } else {
                fragment.promotionList.addAll(bean.getPromotionList());
            }
            // The fragment's list is handed to the adapter again after every update.
            fragment.adapter.setItems(fragment.promotionList);
            if (fragment.promotionList.size() == 0) {
                // An empty result with no keyword and statusFilter "-1" shows the publish prompt
                // and hides the filter bar. An empty result under a keyword or a filter keeps the
                // filter bar visible and shows the no-results text instead.
                if ("".equals(fragment.keyword) && "-1".equals(fragment.statusFilter)) {
                    fragment.loadingLayout.setEmptyText("你还没有发布活动");
                    fragment.screenLayout.setVisibility(View.GONE);
                    fragment.loadingLayout.setEmptyButton("马上发布", new PublishClickListener2(this));
                }else{
                    fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                    fragment.screenLayout.setVisibility(View.VISIBLE);
                }
                fragment.loadingLayout.setState(1);
                fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            } else {
                fragment.screenLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setState(0);
            }
            //结束刷新
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // hasNextPage "0" stops further load-more. Any other value re-enables it.
            if (nextStr.equals("0")) {
                //没有更多了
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
            fragment.screenLayout.setVisibility(View.GONE);
        }
    }
}
