/*
 * Turns one page of the sign-up list reply into UI state. The page is parsed into SignUpDataBean,
 * merged into the activity's joinList and handed to signUpAdapter, and the loading layout, filter
 * bar and export view are shown or hidden to match. The page number, sort type and keyword of the
 * request are captured at construction, so the reply is read against the query that produced it.
 * Both error paths stop the recycler view's indicators and hide the filter bar and export view.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;

import app.api.service.callback.ResultCallbackAdapter;

class SignUpDataLoadCallback extends ResultCallbackAdapter {
    final SignUpDataActivity activity;
    final int pageNum;
    final String sortType;
    final String keyword;

    SignUpDataLoadCallback(SignUpDataActivity activity, int pageNum, String sortType, String keyword) {
        this.activity = activity;
        this.pageNum = pageNum;
        this.sortType = sortType;
        this.keyword = keyword;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object resultObj) {
        loadSignUpData((String) resultObj);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {

        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();

        // Data errors set loading state 2 and network errors below set state 3; the reload
        // listener later switches the layout to state 4.
        activity.loadingLayout.setState(2);
        activity.filterLayout.setVisibility(View.GONE);
        // 出现了数据异常这里也是隐藏
        activity.exportView.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String exceptionMsg) {

        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();

        activity.loadingLayout.setState(3);
        activity.filterLayout.setVisibility(View.GONE);
        // 网络请求失败，隐藏
        activity.exportView.setVisibility(View.GONE);
    }



    /**
    * @Description : 加载报名数据列表
    */
    public void loadSignUpData(String resultObj) {
        LogUtils.log(SignUpDataActivity.TAG, resultObj);

        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();

        SignUpDataBean signUpDataBean = new Gson().fromJson(resultObj, SignUpDataBean.class);

        // 判断加载的是什么页数的数据
        if (pageNum == 1) {

            // Page 1 replaces the list and later pages append; for example, a page 2 reply with 10
            // rows on top of 20 existing rows makes 30.
            activity.joinList.clear();

            activity.joinList.addAll(signUpDataBean.getJoinList());

        } else {

            activity.joinList.addAll(signUpDataBean.getJoinList());
        }

        // With an empty list, sort type -1 plus an empty keyword gets its own image and text and
        // hides the filter bar. Any other combination gets the filtered-empty message and leaves
        // the filter bar as it was.
        if (activity.joinList.size() == 0) {

            // 当前没有数据的时候，显示提示语
            if (sortType.equals("-1") && keyword.equals("")) {
                activity.loadingLayout.setEmptyImage(R.mipmap.empty2);

                activity.loadingLayout.setEmptyText("暂无人参与");
                activity.filterLayout.setVisibility(View.GONE);
            } else {
                activity.loadingLayout.setEmptyImage(R.mipmap.empty1);

                activity.loadingLayout.setEmptyText("没有筛选到符合条件的数据");
            }
            activity.loadingLayout.setState(1);
            // 列表为空，隐藏
            activity.exportView.setVisibility(View.GONE);
        } else {
            // 此时是加载数据成功的
            activity.loadingLayout.setState(0);
            // 数据加载成功，显示
            activity.exportView.setVisibility(View.VISIBLE);
            activity.filterLayout.setVisibility(View.VISIBLE);
        }
        activity.signUpAdapter.setItems(activity.joinList);

        // Only the exact string "0" turns load-more off; any other value turns it back on.
        if (signUpDataBean.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
