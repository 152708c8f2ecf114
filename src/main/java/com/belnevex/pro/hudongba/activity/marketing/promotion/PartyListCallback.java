/*
 * Handles the result of a party-list request and writes it into a MarketingAllPartyFragment's
 * list, adapter, loading layout, recycler view and search box. A successful response goes through
 * handleResponse, which replaces or extends partyList depending on isRefresh and picks the empty,
 * content and paging states. Data errors, network errors and malformed JSON each stop the refresh
 * and load-more indicators, reset the recycler view and hide the search box. pageNumber is held
 * only to pass on when another page is requested.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

import org.json.JSONException;
import org.json.JSONObject;

class PartyListCallback extends ResultCallbackAdapter {
    final MarketingAllPartyFragment fragment;
    final int isRefresh;
    final int pageNumber;

    PartyListCallback(MarketingAllPartyFragment fragment, int isRefresh, int pageNumber) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onComplete(Object result) {
        // The result is cast straight to String, so this callback expects the raw response body.
        String response = (String) result;
        handleResponse(response);
    }

    @Override
    public void onBeginConnect() {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "--onBeginConnect");
    }

    @Override
    public void onDataError(ResultErrorEntity data) {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "--onDataError" + data.toString());
        // Data errors show the error in a dialog and use loading state 2, the same state the JSON
        // failure path uses.
        fragment.showErrorDialog(data);
        fragment.loadingLayout.setState(2);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.searchEdit.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "--onNetError" + errorMsg);
        // Network failures show no dialog and use loading state 3 instead.
        fragment.loadingLayout.setState(3);
        fragment.recyclerView.refreshComplete();
        fragment.recyclerView.loadMoreComplete();
        fragment.recyclerView.reset();
        fragment.searchEdit.setVisibility(View.GONE);
    }

    public void handleResponse(String response) {
        LogUtils.log(MarketingAllPartyFragment.FRAGMENT_TAG, "onComplete--" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);

            // A missing hasNextPage throws JSONException before the list is changed; the catch
            // stops the indicators and shows the error state.
            String hasNextPage = jsonObject.getString("hasNextPage");

            AllPartyDataEntity allPartyDataEntity = new Gson().fromJson(
                    response, AllPartyDataEntity.class);

            // isRefresh 1 replaces the list with this page; any other value appends, so a
            // load-more page of 3 items grows a 10-item list to 13.
            if (isRefresh == 1) {
                fragment.partyList.clear();
                fragment.partyList.addAll(allPartyDataEntity.getPartyList());
            } else {
                fragment.partyList.addAll(allPartyDataEntity.getPartyList());
            }

            fragment.adapter.setItems(fragment.partyList);

            if (fragment.partyList.size() == 0) {
                // The publish prompt appears only for an unfiltered list (empty keyword and
                // partyType "-1"); otherwise an empty result counts as a search with no hits and
                // the search box stays visible.
                if ("".equals(fragment.keyword) && "-1".equals(fragment.partyType)) {
                    fragment.loadingLayout.setEmptyText("你还没有发布活动");
                    fragment.searchEdit.setVisibility(View.GONE);

                    fragment.loadingLayout.setEmptyButton("马上发布", new PublishDialogShowListener(this));

                } else {
                    fragment.loadingLayout.setEmptyText("没有搜索到相关信息");
                    fragment.searchEdit.setVisibility(View.VISIBLE);
                }

                fragment.loadingLayout.setState(1);
                fragment.loadingLayout.setEmptyImage(R.drawable.empty3);

            } else {
                fragment.searchEdit.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setState(0);
            }

            // Both indicators are stopped on each successful response, whether it was a refresh or
            // a load-more.
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();

            // hasNextPage is compared as a string: only "0" ends paging, and any other value, such
            // as "1", leaves load-more enabled.
            if (hasNextPage.equals("0")) {
                fragment.recyclerView.setNoMore(true);
            } else {
                fragment.recyclerView.setNoMore(false);
                // A list shorter than 4 items with more pages behind it fetches the next page at
                // once; for example 2 items and hasNextPage "1" move pageNo from 1 to 2 and call
                // loadPartyList(pageNumber, 2).
                if (fragment.partyList.size() < 4) {
                    fragment.pageNo = fragment.pageNo + 1;
                    fragment.loadPartyList(pageNumber, fragment.pageNo);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
            fragment.loadingLayout.setState(2);
            fragment.recyclerView.refreshComplete();
            fragment.recyclerView.loadMoreComplete();
            fragment.recyclerView.reset();
            fragment.searchEdit.setVisibility(View.GONE);
        }
    }
}
