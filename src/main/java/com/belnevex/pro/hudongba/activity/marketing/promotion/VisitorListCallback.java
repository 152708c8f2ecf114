/*
 * Handles the reply to one visitor-list request, bound to the tab, page and keyword it was sent
 * with. On success it drops the reply if that tab's page counter or the fragment's keyword has
 * moved on; otherwise it parses the JSON and hands the list to showVisitors together with that
 * tab's list, adapter, view, layout and header. onDataError sets the matching tab's layout to
 * state 2 and onNetError to state 3, and both end the refresh and load-more states of all three
 * lists.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

import org.json.JSONException;
import org.json.JSONObject;

class VisitorListCallback extends ResultCallbackAdapter {
    final PotentialCustomersFragment fragment;
    /**
     * Tab key as passed to loadVisitors: "" is the first tab, "2" the second, and any other value
     * the third.
     */
    final String tabType;
    final int page;
    final String keyword;
    VisitorListCallback(PotentialCustomersFragment fragment, String tabType, int page, String keyword) {
        this.fragment = fragment;
        this.tabType = tabType;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        if ("".equals(tabType)) {
            fragment.loadingLayout1.setState(2);
        } else if ("2".equals(tabType)) {
            fragment.loadingLayout2.setState(2);
        } else {
            fragment.loadingLayout3.setState(2);
        }

        // Every list's refresh and load-more indicators are stopped and reset, whichever tab
        // failed.
        fragment.recyclerView1.refreshComplete();
        fragment.recyclerView1.loadMoreComplete();
        fragment.recyclerView1.reset();
        fragment.recyclerView2.refreshComplete();
        fragment.recyclerView2.loadMoreComplete();
        fragment.recyclerView2.reset();
        fragment.recyclerView3.refreshComplete();
        fragment.recyclerView3.loadMoreComplete();
        fragment.recyclerView3.reset();
    }

    @Override
    public void onNetError(String errorCode) {
        if ("".equals(tabType)) {
            fragment.loadingLayout1.setState(3);
        } else if ("2".equals(tabType)) {
            fragment.loadingLayout2.setState(3);
        } else {
            fragment.loadingLayout3.setState(3);
        }
        fragment.recyclerView1.refreshComplete();
        fragment.recyclerView1.loadMoreComplete();
        fragment.recyclerView1.reset();
        fragment.recyclerView2.refreshComplete();
        fragment.recyclerView2.loadMoreComplete();
        fragment.recyclerView2.reset();
        fragment.recyclerView3.refreshComplete();
        fragment.recyclerView3.loadMoreComplete();
        fragment.recyclerView3.reset();
    }

    @Override
    public void onComplete(Object result) {
        parseVisitors((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    public void parseVisitors(String result) {
        JSONObject jsonObject;
        super.onComplete(result);
        // Example: a load-more for page 3 of the first tab is in flight when the user pulls to
        // refresh, which sets page1 to 1; the page-3 reply then finds 3 != 1 and is ignored, so it
        // cannot append onto the fresh first page. A search for "tea" that is cleared to "" before
        // its reply arrives is dropped the same way.
        int currentPage = "".equals(tabType) ? fragment.page1 : ("2".equals(tabType) ? fragment.page2 : fragment.page3);
        if (page != currentPage || !keyword.equals(fragment.searchKeyword)) {
            return;
        }
        try {
            jsonObject = new JSONObject(result);
            // optString returns an empty string when the key is absent, so a missing flag leaves
            // load-more enabled in showVisitors.
            String hasNextPage = jsonObject.optString("hasNextPage");
            Gson gson = new Gson();
            PotentialCustomersListEntity listEntity = gson.fromJson(result, PotentialCustomersListEntity.class);
            // A reply whose page or keyword is no longer current was dropped above; the page it was
            // sent for decides between replacing and appending. Malformed JSON leaves the list
            // unchanged and shows the error state.
            if ("".equals(tabType)) {
                fragment.showVisitors(listEntity, fragment.visitors1, fragment.page1, hasNextPage, fragment.adapter1, fragment.recyclerView1, fragment.loadingLayout1, fragment.headerText1);
            } else if ("2".equals(tabType)) {
                fragment.showVisitors(listEntity, fragment.visitors2, fragment.page2, hasNextPage, fragment.adapter2, fragment.recyclerView2, fragment.loadingLayout2, fragment.headerText2);
            } else {
                fragment.showVisitors(listEntity, fragment.visitors3, fragment.page3, hasNextPage, fragment.adapter3, fragment.recyclerView3, fragment.loadingLayout3, fragment.headerText3);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            onDataError(null);
        }
    }
}
