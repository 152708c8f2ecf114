/*
 * Receives the result of one promotion list request and applies it to the fragment. The page given
 * at construction decides whether the parsed promotions replace the list (page 1) or are appended.
 * The adapter then gets the whole list, the loading layout picks the content or empty state, and
 * the recycler view is told whether more pages exist. Data errors, network errors and unparsable
 * JSON all end the refresh and load-more animations and hide screenLayout.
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

class LuckDrawListCallback extends ResultCallbackAdapter {

    final LuckDrawFragment2 fragment;
    /**
     * Page number this request was made for, fixed when the callback is created.
     */
    private final int page;

    LuckDrawListCallback(LuckDrawFragment2 fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast to String, so the request must deliver the raw response body.
        parseResponse((String) result);
    }

    @Override
    public void onBeginConnect() {
        LogUtils.d(LuckDrawFragment2.TAG, "--onBeginConnect");
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.d(LuckDrawFragment2.TAG, "--onDataError" + errorEntity.toString());
        // Data errors set state 2 and network errors set state 3, so the loading layout can tell
        // them apart.
        fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.screenLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errorMessage) {
        LogUtils.d(LuckDrawFragment2.TAG, "--onNetError" + errorMessage);
        fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.screenLayout.setVisibility(View.GONE);
    }

    public void parseResponse(String result) {
        LogUtils.d(LuckDrawFragment2.TAG, "onComplete--" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString throws JSONException when hasNextPage is absent, and the catch then leaves
            // the list as it was and shows the error state.
            String hasNextPage = jsonObject.getString("hasNextPage");
            LuckDrawBean bean = new Gson()
                    .fromJson(result, LuckDrawBean.class);
            // Page 1 comes from a refresh, a filter change or a broadcast and starts the list
            // over; later pages extend it.
            if (page == 1) {
                fragment.promotionList.clear();
                fragment.promotionList.addAll(bean.getPromotionList());
            } else {
                fragment.promotionList.addAll(bean.getPromotionList());
            }
            fragment.adapter.setItems(fragment.promotionList);
            if (fragment.promotionList.size() == 0) {//空提示

                // With an empty keyword and screenId "-1", the empty text says nothing was
                // published, the filter bar is hidden and a publish button is added. Any other
                // keyword or filter keeps the bar visible so it can be changed.
                if ("".equals(fragment.keyword) && "-1".equals(fragment.screenId)) {

                    fragment.loadingLayout.setEmptyText("你还没有发布活动");
                    fragment.screenLayout.setVisibility(View.GONE);

                    fragment.loadingLayout.setEmptyButton("马上发布", new PublishDialogClickListener2(this));
                } else {
                    fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                    fragment.screenLayout.setVisibility(View.VISIBLE);
                }
                fragment.loadingLayout.setState(1);
                fragment.loadingLayout.setEmptyImage(R.drawable.empty3);
            } else {
                fragment.screenLayout.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setState(0);
            }
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            // hasNextPage "0" stops load-more; any other value leaves it enabled.
            if (hasNextPage.equals("0")) {//是否有下一页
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
