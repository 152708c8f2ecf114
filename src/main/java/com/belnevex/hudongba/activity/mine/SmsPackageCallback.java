/*
 * Loads the SMS package list into BuySMSPackageNewActivity and switches among four panels: loading
 * while the request runs, content on success, empty-data on a data error and network-error on a
 * network error. On success it stores the pricing data, appends the packages, applies a
 * preselected package to the price and defaults payment to WeChat.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.SmsPackageListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.SmsPackageItemEntity;

import java.util.List;
import java.util.Map;

/**
 * 短信套餐回调类
 */
class SmsPackageCallback implements SmsPackageListener {
    final BuySMSPackageNewActivity activity;

    SmsPackageCallback(BuySMSPackageNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.contentScroll.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.emptyDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSmsPackagesLoaded(String unitPrice, String befouString, String unusedNote, List<SmsPackageItemEntity> packages, List<Integer> discountSteps, Map<String, String> discountMap) {
        activity.unitPrice = unitPrice;
        activity.unusedNote = unusedNote;
        activity.tipText.setText(befouString);
        // Packages are appended, not replaced, so another load adds to the items already held;
        // discountMap, by contrast, is cleared and refilled.
        activity.packageItems.addAll(packages);
        activity.discountSteps = discountSteps;
        activity.discountMap.clear();
        activity.discountMap.putAll(discountMap);
        activity.adapter.notifyDataSetChanged();
        activity.contentScroll.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.emptyDataLayout.setVisibility(View.GONE);
        // If several packages are flagged, the last one wins, because each match overwrites
        // buyCount and reprices. If none is flagged, buyCount and packageSelected keep their
        // earlier values.
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).isSelect) {
                activity.buyCount = packages.get(i).levelNumber;
                activity.updatePrice(activity.buyCount);
                activity.packageSelected = "1";
            }
        }

        //默认选中微信支付
        activity.wechatCheck.setChecked(true);
        activity.appCheck.setChecked(false);
        // payChosen and payChannel are both set to "1" to match the checked WeChat box. The app
        // option is unchecked and made INVISIBLE, so it still takes up layout space.
        activity.appCheck.setVisibility(View.INVISIBLE);
        activity.payChosen = "1";
        activity.payChannel = "1";
    }

    @Override
    public void onDataError(ResultErrorEntity entity) {
        activity.contentScroll.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.emptyDataLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetError(String error) {
        activity.contentScroll.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.emptyDataLayout.setVisibility(View.GONE);
    }


}
