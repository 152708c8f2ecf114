/*
 * Handles the reply to uploadPoster, the first step of a poster change. The image URL arrives
 * through onNetError. A non-blank value starts savePartyInfo, which keeps the upload indicator up,
 * while a blank one just closes it. onTextChanged shows the send-error toast, and onComplete does
 * nothing.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

class PosterUploadCallback implements TextDeleteCallback {
    final ActivityEditPresenter presenter;
    final String activityId;
    /**
     * Holds the key argument uploadPoster was given. It is passed on to savePartyInfo as the party
     * type.
     */
    final String partyType;

    PosterUploadCallback(ActivityEditPresenter presenter, String activityId, String partyType) {
        this.presenter = presenter;
        this.activityId = activityId;
        this.partyType = partyType;
    }

    @Override
    public void onTextChanged(String text) {
        presenter.view.dismissUploadLoading();
        presenter.view.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.dismissUploadLoading();
        presenter.view.showErrorDialog(errorEntity);
    }

    /**
     * 上传成功，保存返回的图片地址
     */
    @Override
    public void onNetError(String imageUrl) {
        if (!StringHelper.isBlankOrNull(imageUrl)) {
            // The indicator is left open here; PosterSaveCallback closes it when the save replies.
            presenter.savePartyInfo(activityId, partyType, presenter.posterKey, imageUrl, "");
        } else {
            presenter.view.dismissUploadLoading();
        }
    }

    @Override
    public void onComplete() {
    }
}
