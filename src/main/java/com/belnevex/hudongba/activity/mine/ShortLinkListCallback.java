/*
 * Shows one page of registrations for ChooseShortLinkActivity. Unlike the coupon and dialog
 * callbacks, it keeps no merged activity list: each completed page's list is passed straight to
 * adapter.setItems. Errors are logged or reported through the loading layout's error states.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.RegistrationListEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

import java.util.List;

class ShortLinkListCallback extends ResultCallbackAdapter<RegistrationListEntity> {
    final ChooseShortLinkActivity activity;

    ShortLinkListCallback(ChooseShortLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // The error entity is logged as JSON under the activity's TAG before both indicators are
        // stopped.
        LogUtils.d(ChooseShortLinkActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.loadingLayout.setState(2);
    }

    @Override
    public void onNetError(String msg) {
        activity.recyclerView.loadMoreComplete();
        activity.recyclerView.refreshComplete();
        activity.loadingLayout.setState(3);
    }


    @Override
    public void onComplete(List<RegistrationListEntity> data, String... strings) {
        super.onComplete(data, strings);
        activity.recyclerView.refreshComplete();

        // The empty state depends on this page alone, so an empty later page also shows the empty
        // message.
        if (data.size() == 0) {
            activity.loadingLayout.setState(1);
            activity.loadingLayout.setEmptyImage(R.drawable.icon_empty_box);
            activity.loadingLayout.setEmptyText("暂时没有可选择的活动~");
        } else {
            activity.loadingLayout.setState(0);
        }

        activity.adapter.setItems(data);
        // An empty strings[0] means there is no next page, and any other value keeps load-more
        // enabled. strings must hold a non-null first element.
        if (strings[0].equals("")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
