/*
 * Receives the result of a coupon-list page request for ChooseCouponActivity and writes it into
 * that activity's shared dataList, loading layout and recycler view. A pageType of 1 replaces the
 * list and any other value appends to it. The first extra string decides whether more pages can be
 * loaded.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.List;

class CouponListCallback extends ResultCallbackAdapter<RegistrationListEntity> {
    final ChooseCouponActivity activity;
    final int pageType;

    CouponListCallback(ChooseCouponActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Both the refresh and the load-more indicators are stopped on every error, because the
        // failed request could have come from either gesture.
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.refreshComplete();
        activity.recyclerView.loadMoreComplete();
        activity.loadingLayout.setState(3);
    }

    @Override
    public void onComplete(List<RegistrationListEntity> data, String... strings) {
        activity.recyclerView.refreshComplete();
        // Example: with 10 items held, pageType 1 and 5 new items leave 5 items, while any other
        // pageType leaves 15.
        if (pageType == 1) {
            activity.dataList.clear();
            activity.dataList.addAll(data);
        } else {
            activity.dataList.addAll(data);
        }

        // The empty state is judged on the merged list, so an empty later page after earlier items
        // still shows content.
        if (activity.dataList.size() == 0) {
            activity.loadingLayout.setState(1);
            activity.loadingLayout.setEmptyImage(R.drawable.icon_empty_box);
            activity.loadingLayout.setEmptyText("暂时没有可选择的优惠券~");
        } else {
            activity.loadingLayout.setState(0);
        }

        activity.adapter.setItems(activity.dataList);

        // strings[0] is the next-page marker: "0" turns load-more off, any other non-blank value
        // turns it on, and a blank value leaves the previous setting as it was.
        if (HudongbaUtils.isNotBlank(strings[0])) {
            if ("0".equals(strings[0])) {
                activity.recyclerView.setNoMore(true);
            } else {
                activity.recyclerView.setNoMore(false);
            }
        }
    }
}
