package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;

/**
 * UploadImageRequest hands the uploaded picture's address (real_img) to onNetError, which keeps it
 * in imagePath for submit; a data error is only logged. The other callbacks do nothing.
 */
class DrillCardCallback implements TextDeleteCallback {
    final UsedDrillCardActivity activity;

    DrillCardCallback(UsedDrillCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String text) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNetError(String errorMsg) {
        LogUtils.log(UsedDrillCardActivity.TAG, "onComplete" + errorMsg);
        activity.imagePath = errorMsg;
    }

    @Override
    public void onDataError(ResultErrorEntity mErrorCode) {
        LogUtils.log(UsedDrillCardActivity.TAG, "onDataError" + HudongbaUtils.toJson(mErrorCode));
    }
}
