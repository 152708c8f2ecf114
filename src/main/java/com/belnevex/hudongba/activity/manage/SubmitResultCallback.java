/*
 * Shows the outcome of submitting a recommend card in UsedRecommendCardActivity. On success it
 * closes the loading dialog and shows a result dialog whose button returns a refresh result and
 * finishes the activity. Data errors show the same dialog with the server's errorDescribe and a
 * button that does nothing, and network errors only close the loading dialog.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

class SubmitResultCallback extends ResultCallbackAdapter {
    final UsedRecommendCardActivity activity;
    /**
     * type picks the status and the description shown on success; it must not be null, since
     * type.equals is called on it.
     */
    final String type;

    SubmitResultCallback(UsedRecommendCardActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onComplete(Object result) {
        handleSubmitResult((String) result);
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        LogUtils.log(UsedRecommendCardActivity.TAG, "onDataError" + HudongbaUtils.toJson(errorEntity));
        activity.dismissLoadingDialog();
        // The status argument is empty here, unlike the "1" or "0" passed on success.
        DialogUtils.showUsedRecommendResult(activity, "", errorEntity.errorDescribe, "我知道了", new DismissClickListener(SubmitResultCallback.this));
    }

    public void handleSubmitResult(String jsonStr) {
        super.onComplete(jsonStr);
        LogUtils.log(UsedRecommendCardActivity.TAG, "onComplete" + jsonStr);
        activity.dismissLoadingDialog();
        String status;
        String statusDesc;
        // Example: type "1001" with cityName "A" gives status "1" and text "A"; any other type
        // with objectDesc "B" gives status "0" and "A-B".
        if (type.equals("1001")) {
            status = "1";
            statusDesc = activity.cityName;
        } else {
            status = "0";
            statusDesc = activity.cityName + "-" + activity.objectDesc;
        }
        DialogUtils.showUsedRecommendResult(activity, status, statusDesc, "我知道了", new RefreshResultClickListener(SubmitResultCallback.this));
    }
}
