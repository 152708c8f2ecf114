/*
 * Receives the outcome of a poster image upload on the edit screen. onTextChanged and onDataError
 * report failure. A non-blank string arriving through onNetError is saved as poster_image through
 * updateInfoExtra, with the captured partyId. Each of these three callbacks first closes the
 * upload indicator.
 */
package com.belnevex.hudongba.activity.manage;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * 活动更新海报Callback
 */
class PartyUpdatePosterCallback implements TextDeleteCallback {
    final PartyUpdateActivity activity;
    final String partyId;

    PartyUpdatePosterCallback(PartyUpdateActivity activity, String partyId) {
        this.activity = activity;
        this.partyId = partyId;
    }

    @Override
    public void onTextChanged(String message) {
        activity.dismissUploadLoading();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissUploadLoading();
        activity.showErrorDialog(errorEntity);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNetError(String url) {
        activity.dismissUploadLoading();
        // 头部图片回调
        if (!StringHelper.isBlankOrNull(url)) {
            // A blank string only closes the indicator and saves nothing.
            activity.updateInfoExtra("poster_image", url, partyId);
        }
    }
}
