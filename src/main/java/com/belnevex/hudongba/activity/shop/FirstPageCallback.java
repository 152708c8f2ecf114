/*
 * Loads the first page of activities that can be added to the shop home page and swaps it into
 * partyList. parsePage, which LoadMoreCallback also calls, reads a page, records the next-page
 * marker on the activity and strips duplicates, so both callbacks treat nextPageId and the list
 * the same way. onComplete resets pageIndex and sets the empty, list and footer views from the
 * result. Connection and data errors show the error layout instead.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShopHomeEntity;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加到主页的活动，第一页："list" 为活动，"next_page" 为 "0" 时没有下一页（旧版分页接口的字段）。
 * 已在主页上的活动（按 info_id）不再列出。
 */
class FirstPageCallback extends ResultCallbackAdapter<String> {
    final ShopAddPartyActivity activity;

    FirstPageCallback(ShopAddPartyActivity activity) {
        this.activity = activity;
    }

    /**
     * 解析一页，记下下一页标记，并去掉已在主页或已列出的活动
     */
    static List<ShopHomeEntity> parsePage(ShopAddPartyActivity activity, String result) throws JSONException {
        JSONObject object = new JSONObject(result);
        // A missing next_page defaults to "0", which both callers treat as the last page.
        activity.nextPageId = object.optString("next_page", "0");
        String list = object.optString("list", "");
        List<ShopHomeEntity> page = new ArrayList<ShopHomeEntity>();
        // An absent or empty list yields an empty page without calling the JSON parser.
        if (list.length() > 0) {
            page.addAll(JSON.parseArray(list, ShopHomeEntity.class));
        }
        // Filtering happens before either caller adds the page to partyList.
        activity.removeDuplicatesInPlace(page);
        return page;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.errorLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String result) {
        activity.loadingLayout.setVisibility(View.GONE);
        try {
            List<ShopHomeEntity> page = parsePage(activity, result);
            activity.partyList.clear();
            activity.partyList.addAll(page);
            activity.adapter.notifyDataSetChanged();
            // Page 1 has just arrived, so the next load-more asks for page 2.
            activity.pageIndex = 2;
            boolean empty = activity.partyList.isEmpty();
            activity.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
            // With nothing to show, the step loader and the select-all bar are hidden along with
            // the list.
            activity.stepLoadLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            activity.selectAllLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            if ("0".equals(activity.nextPageId)) {
                activity.listView.showFooterFinished();
            } else {
                activity.listView.resetFooter();
            }
            activity.updateSelectedCount();
        } catch (JSONException e) {
            // The loading view is already hidden, so a malformed body leaves only the error layout
            // showing.
            activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        // Only data errors get a dialog; network errors show just the error layout.
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String err) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
