/*
 * Handles one page of form submissions. The JSON is parsed into H5DataBean, and the activity's
 * joinList is either replaced or extended. The result then sets the loading state, the visibility
 * of the export button, tag bar and search bar, the three property tabs and the no-more flag. On a
 * data or network error the list's refresh and load-more spinners stop, and export, tags and
 * search are hidden. The filter, promotion id and keyword given at construction decide whether the
 * list is reset and which empty message is shown.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.H5DataBean;

class FormDataCallback extends ResultCallbackAdapter {
    final FormDataActivity activity;
    /**
     * When this is 1, the response replaces joinList. Any other value adds the new rows after the
     * rows already held.
     */
    final int filterType;
    final String promotionId;
    final String keyword;

    FormDataCallback(FormDataActivity activityRef, int filter, String id, String key) {
        this.activity = activityRef;
        this.filterType = filter;
        this.promotionId = id;
        this.keyword = key;
    }

    @Override
    public void onComplete(Object result) {
        renderList((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        // State 2 here and state 3 in onNetError tell data failures and network failures apart on
        // the loading layout.
        activity.loadingLayout.setState(2);
        // 移除导出按钮
        activity.exportButton.setVisibility(View.GONE);
        activity.tagLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.recyclerView.reset();
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
        // 移除导出按钮
        activity.exportButton.setVisibility(View.GONE);
        activity.tagLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
    }

    public void renderList(String result) {
        LogUtils.log(FormDataActivity.TAG, result);
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        Gson gson = new Gson();
        // This line throws on malformed JSON, and the exception is not caught in this method.
        H5DataBean dataBean = gson.fromJson(result, H5DataBean.class);
        if (this.filterType == 1) {
            activity.joinList.clear();
            activity.joinList.addAll(dataBean.getJoinList());
        } else {
            activity.joinList.addAll(dataBean.getJoinList());
        }
        // The size is read after the merge, so an empty appended page still counts as data when
        // earlier rows exist. For example, 20 rows held plus an empty page gives 20, and the
        // layout goes to state 0.
        if (activity.joinList.size() == 0) {
            // Only the unfiltered view, with promotionId "-1" and an empty keyword, gets the
            // nobody-joined message. Any filter or search gets the no-match message instead.
            if (promotionId.equals("-1") && keyword.equals("")) {
                activity.loadingLayout.setEmptyImage(R.drawable.empty2);
                activity.loadingLayout.setEmptyText("暂无人参与");
            } else {
                activity.loadingLayout.setEmptyImage(R.drawable.empty1);
                activity.loadingLayout.setEmptyText("没有筛选到符合条件的数据");
            }
            activity.loadingLayout.setState(1);
            // 移除导出按钮
            activity.exportButton.setVisibility(View.GONE);
            activity.tagLayout.setVisibility(View.GONE);
            // When a search returns nothing, the search bar stays visible so the query can still
            // be edited or cleared.
            if (HudongbaUtils.isNotBlank(keyword)) {
                activity.searchLayout.setVisibility(View.VISIBLE);
            } else {
                activity.searchLayout.setVisibility(View.GONE);
            }
        } else {
            activity.loadingLayout.setState(0);
            activity.exportButton.setVisibility(View.VISIBLE);
            activity.tagLayout.setVisibility(View.VISIBLE);
            activity.searchLayout.setVisibility(View.VISIBLE);
        }
        // One name fills only the first tab and two hide the third; three or more fill all three,
        // and with none the tabs are left as they are.
        if (dataBean.getPropertyNameList().size() == 1) {
            activity.firstTab.setText(dataBean.getPropertyNameList().get(0));
            activity.secondTab.setVisibility(View.GONE);
            activity.thirdTab.setVisibility(View.GONE);
        } else if (dataBean.getPropertyNameList().size() == 2) {
            activity.firstTab.setText(dataBean.getPropertyNameList().get(0));
            activity.secondTab.setText(dataBean.getPropertyNameList().get(1));
            activity.secondTab.setVisibility(View.VISIBLE);
            activity.thirdTab.setVisibility(View.GONE);
        } else if (dataBean.getPropertyNameList().size() > 2) {
            activity.firstTab.setText(dataBean.getPropertyNameList().get(0));
            activity.secondTab.setText(dataBean.getPropertyNameList().get(1));
            activity.secondTab.setVisibility(View.VISIBLE);
            activity.thirdTab.setText(dataBean.getPropertyNameList().get(2));
            activity.thirdTab.setVisibility(View.VISIBLE);
        }
        activity.dataAdapter.setItems(activity.joinList);
        // Only the exact string "0" ends paging. Any other value lets load-more request another
        // page.
        if (dataBean.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
