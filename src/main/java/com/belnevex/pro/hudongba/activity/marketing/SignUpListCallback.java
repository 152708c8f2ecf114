/*
 * Applies one page of the sign-up list to the details screen. On success, page 1 replaces the
 * activity's joinList and later pages append to it. The adapter gets the whole list, the loading
 * layout shows either the rows or an empty message, and hasNextPage decides whether load-more
 * stays available. On both error paths, the layout moves to state 2 for data errors or state 3 for
 * network errors, and the refresh and load-more indicators are stopped.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.SharedSignUpListEntity;

import org.json.JSONException;
import org.json.JSONObject;

class SignUpListCallback extends ResultCallbackAdapter<String> {
    final SignUpMsgDetailsActivity activity;

    SignUpListCallback(SignUpMsgDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        this.activity.loadingLayout.setState(2);
        this.activity.recyclerView.refreshComplete();
        this.activity.recyclerView.loadMoreComplete();
        this.activity.recyclerView.loadMoreError();
    }

    @Override
    public void onNetError(String errorMessage) {
        this.activity.loadingLayout.setState(3);
        this.activity.recyclerView.refreshComplete();
        this.activity.recyclerView.loadMoreComplete();
        this.activity.recyclerView.loadMoreError();
    }

    @Override
    public void onComplete(String response) {
        onListLoaded(response);
    }

    public void onListLoaded(String response) {
        super.onComplete(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            //是否有下一页 hasNextPage(0-没有)
            String hasNextPage = jsonObject.optString("hasNextPage");
            Gson gson = new Gson();
            SharedSignUpListEntity result = gson.fromJson(response, SharedSignUpListEntity.class);
            // pageIndex is set by the refresh, reload and search listeners before they request, so
            // it decides here whether rows are replaced or appended.
            if (this.activity.pageIndex == 1) {
                this.activity.joinList.clear();
                this.activity.joinList.addAll(result.getJoinList());
            } else {
                this.activity.joinList.addAll(result.getJoinList());
            }
            this.activity.joinAdapter.setItems(this.activity.joinList);
            if (this.activity.joinList.size() == 0) {
                // A non-empty searchKeyword means the empty result is a search miss, so the
                // search-specific empty text is shown.
                if (!"".equals(this.activity.searchKeyword)) {
                    this.activity.loadingLayout.setEmptyText("没有搜索到相关信息");
                } else {
                    this.activity.loadingLayout.setEmptyText("暂无数据");
                }
                this.activity.loadingLayout.setState(1);
                this.activity.loadingLayout.setEmptyImage(R.drawable.bg_f7f8fa_circle);
            } else {
                this.activity.loadingLayout.setState(0);
            }
            this.activity.recyclerView.refreshComplete();
            this.activity.recyclerView.loadMoreComplete();
            // Only exactly "0" ends paging, and any other value keeps load-more enabled.
            if (hasNextPage.equals("0")) {
                this.activity.recyclerView.setNoMore(true);
            } else {
                this.activity.recyclerView.setNoMore(false);
            }
            // The totals shown come from this page's response, not from counting joinList.
            this.activity.countView.setText(result.getTotalRow());
            this.activity.moneyView.setText(result.getPayMoney());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
