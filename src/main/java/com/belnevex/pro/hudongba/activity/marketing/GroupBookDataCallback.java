/*
 * Handles a sign-up list response for the group-book data activity. The page type, stage id and
 * keyword used for the request are kept so the result can be merged correctly and the right empty
 * message chosen. Both error paths reset the list, end refresh and load-more, and hide filters and
 * export, differing only in the LoadingLayout state: 2 for a data error, 3 for a network error.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.SignUpDataBean;

class GroupBookDataCallback extends ResultCallbackAdapter {
    final GroupBookDataActivity activity;
    /**
     * 1 means a first page that replaces joinList; any other value appends.
     */
    final int pageType;
    final String stageId;
    final String keyword;

    GroupBookDataCallback(GroupBookDataActivity activity, int pageType, String stageId, String keyword) {
        this.activity = activity;
        this.pageType = pageType;
        this.stageId = stageId;
        this.keyword = keyword;
    }

    @Override
    public void onComplete(Object responseString) {
        onDataLoaded((String) responseString);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.recyclerView.reset();
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.loadingLayout.setState(2);
        activity.filterLayout.setVisibility(View.GONE);
        activity.exportView.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String error) {
        activity.recyclerView.reset();
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.loadingLayout.setState(3);
        activity.filterLayout.setVisibility(View.GONE);
        activity.exportView.setVisibility(View.GONE);
    }

    public void onDataLoaded(String loadJson) {
        // Any exception here is shown as a data error. Refresh and load-more are ended before parsing, so they
        // end even when parsing fails.
        try {
            activity.recyclerView.loadMoreComplete();
            activity.recyclerView.refreshComplete();
            Gson gson = new Gson();
            SignUpDataBean result = gson.fromJson(loadJson, SignUpDataBean.class);
            // For example a first page of 10 rows leaves 10 rows, and a following page of 10 with
            // another page type makes 20.
            if (pageType == 1) {
                activity.joinList.clear();
                activity.joinList.addAll(result.getJoinList());
                activity.signUpAdapter.setFilterType(stageId);
            } else {
                activity.joinList.addAll(result.getJoinList());
            }
            if (activity.joinList.size() == 0) {
                // Only stage "-1" with an empty keyword counts as unfiltered; a null stageId, or a
                // null keyword with stage "-1", throws here and ends in onDataError.
                if (stageId.equals("-1") && keyword.equals("")) {
                    activity.loadingLayout.setEmptyImage(R.drawable.empty2);
                    activity.loadingLayout.setEmptyText("暂无人参与");
                } else {
                    activity.loadingLayout.setEmptyImage(R.drawable.empty1);
                    activity.loadingLayout.setEmptyText("没有筛选到符合条件的数据");
                }
                activity.loadingLayout.setState(1);
                activity.exportView.setVisibility(View.GONE);
            } else {
                if (pageType == 1) {
                    // The summary counts from the response are stored on the first row, only for a
                    // first page with at least one row.
                    activity.joinList.get(0).totalCounts = result.totalCount;
                    activity.joinList.get(0).noPayCounts = result.noPayCount;
                    activity.joinList.get(0).noFinishCounts = result.noFinishCount;
                }
                activity.loadingLayout.setState(0);
                activity.exportView.setVisibility(View.VISIBLE);
                activity.filterLayout.setVisibility(View.VISIBLE);
            }
            // The adapter gets the merged list in every success case, including the empty one.
            activity.signUpAdapter.setItems(activity.joinList);
            // Any value other than "0" keeps load-more available.
            if (result.getHasNextPage().equals("0")) {
                activity.recyclerView.setNoMore(true);
            } else {
                activity.recyclerView.setNoMore(false);
            }
        } catch (Exception ignored) {
            onDataError(null);
        }
    }
}
