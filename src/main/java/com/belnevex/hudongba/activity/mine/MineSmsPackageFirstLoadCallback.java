/*
 * Fills MineSMSPackageActivity from the first page of SMS package records. The totals go into the
 * header texts, the rows go to the adapter through setItems, and pageState decides whether
 * load-more stays open and which page number the next request uses. Connection start and the two
 * failure paths only switch loadingLayout to states 4, 2 and 3.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.MineSmsPackageListener;
import app.api.service.result.entity.MineSmsPackageEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.AppUtils;

import java.util.List;

class MineSmsPackageFirstLoadCallback implements MineSmsPackageListener {
    final MineSMSPackageActivity activity;

    MineSmsPackageFirstLoadCallback(MineSMSPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMineSmsPackagesLoaded(String remainNumber,
                                        String allRechargeNumber,
                                        String pageState,
                                        String allUsedNumber,
                                        String deSenoNumber,
                                        List<MineSmsPackageEntity> dataList) {

        //字段赋值
        activity.pageState = pageState;

        activity.allRechargeNumber.setText("累计充值（条）：" + allRechargeNumber);
        activity.remainNumber.setText(remainNumber);
        activity.allUsedNumber.setText("累计使用（条）：" + allUsedNumber);
        // The limited-time line is shown only when deSenoNumber is not blank; otherwise the view
        // is set GONE and takes no space.
        if (AppUtils.isNotBlank(deSenoNumber)) {
            activity.dsText.setText("包含" + deSenoNumber + "条限时短信 >");
            activity.dsText.setVisibility(View.VISIBLE);
        } else {
            activity.dsText.setVisibility(View.GONE);
        }
        activity.adapter.setItems(dataList);
        // The header is made visible in both branches; only the loading state differs, 0 when rows
        // came back and 1 for an empty list.
        if (dataList.size() > 0) {
            activity.packageHeadLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setState(0);
        } else {
            activity.packageHeadLayout.setVisibility(View.VISIBLE);
            activity.loadingLayout.setState(1);
        }
        // pageState "0" marks the list complete and sets pageNumber to 1; any other value, null
        // included, reopens load-more with pageNumber 2, which MineSmsPackageLoadMoreCallback then
        // advances.
        if ("0".equals(activity.pageState)) {
            activity.recyclerView.setNoMore(true);
            activity.pageNumber = 1;
        } else {
            activity.recyclerView.setNoMore(false);
            activity.pageNumber = 2;
        }
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setState(3);
    }
}
