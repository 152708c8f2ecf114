/*
 * Parses the raw JSON string returned for the activity-choice list of ChooseDialogActivity into a
 * ChooseActivityEntity and merges its infoList into the activity's dataList. A pageType of 1
 * replaces the list and other values append to it. The response's hasNextPage field sets the
 * load-more state, and errors stop both indicators and switch the loading layout to an error
 * state.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ChooseActivityEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class DialogListCallback extends ResultCallbackAdapter {
    final ChooseDialogActivity activity;
    final int pageType;

    DialogListCallback(ChooseDialogActivity activity, int pageType) {
        this.activity = activity;
        this.pageType = pageType;
    }

    @Override
    public void onComplete(Object data) {
        // The body arrives as an Object and must be a String, or the cast throws
        // ClassCastException.
        handleResponse((String) data);
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // The error entity is logged as JSON under the activity's TAG before the indicators are
        // reset.
        LogUtils.d(ChooseDialogActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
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

    public void handleResponse(String data) {
        super.onComplete(data);
        LogUtils.d(ChooseDialogActivity.TAG, "onComplete" + data);
        activity.recyclerView.refreshComplete();
        Gson gson = new Gson();
        ChooseActivityEntity entity = gson.fromJson(data, ChooseActivityEntity.class);
        // Example: pageType 1 with 20 held rows and 8 parsed rows leaves 8, while pageType 2
        // leaves 28.
        if (pageType == 1) {
            activity.dataList.clear();
            activity.dataList.addAll(entity.getInfoList());
        } else {
            activity.dataList.addAll(entity.getInfoList());
        }

        // The empty message is chosen from the merged list, not from the page just parsed.
        if (activity.dataList.size() == 0) {
            activity.loadingLayout.setState(1);
            activity.loadingLayout.setEmptyImage(R.drawable.icon_empty_box);
            activity.loadingLayout.setEmptyText("暂时没有可选择的活动~");
        } else {
            activity.loadingLayout.setState(0);
        }

        activity.adapter.setItems(activity.dataList);
        // A hasNextPage of "0" disables further loading, and any other value enables it. The field
        // must be non-null, because equals is called on it.
        if (entity.getHasNextPage().equals("0")) {
            activity.recyclerView.setNoMore(true);
        } else {
            activity.recyclerView.setNoMore(false);
        }
    }
}
