/*
 * Fetches the shop home layout and flattens it into the shared AppUtils.shopItems list, then
 * notifies the adapter. Each category becomes a header row followed by its activity rows, in the
 * order received. The list is cleared before parsing, so a malformed body leaves it empty. Data
 * and network errors instead hide loading and show the network-error layout, leaving earlier items
 * in place.
 */
package com.belnevex.hudongba.activity.shop;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShopHomeEntity;
import app.api.service.result.entity.ShopHomeListEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 主页信息：分类列表 "info_list"（与保存时提交的字段同名），每个分类带 label_info_list。
 * 展开成一个列表放入 AppUtils.shopItems：分类标题行后跟它的活动行。
 */
class ShopHomeCallback extends ResultCallbackAdapter<String> {
    final MyShopHomePageActivity activity;

    ShopHomeCallback(MyShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onComplete(String result) {
        activity.loadingLayout.setVisibility(View.GONE);
        // Content is shown even when parsing fails; updateEmptyView then decides how an empty list
        // is shown.
        activity.contentLayout.setVisibility(View.VISIBLE);
        AppUtils.shopItems.clear();
        try {
            String labels = new JSONObject(result).optString("info_list", "");
            if (labels.length() > 0) {
                List<ShopHomeListEntity> labelList = JSON.parseArray(labels, ShopHomeListEntity.class);
                for (ShopHomeListEntity label : labelList) {
                    AppUtils.shopItems.add(label);
                    // label_info_list is written back to JSON and reparsed, turning whatever the
                    // field holds into typed ShopHomeEntity rows. Category A with two activities
                    // and B with none give [A, a1, a2, B].
                    List<ShopHomeEntity> infos = JSON.parseArray(JSON.toJSONString(label.label_info_list), ShopHomeEntity.class);
                    // A null result, as for a missing list, leaves the category as a lone header.
                    if (infos != null) {
                        AppUtils.shopItems.addAll(infos);
                    }
                }
            }
        } catch (JSONException e) {
            // Only logged; the emptied list and the empty view are all the user sees.
            e.printStackTrace();
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyView();
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.showErrorDialog(error);
    }

    @Override
    public void onNetError(String err) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }
}
