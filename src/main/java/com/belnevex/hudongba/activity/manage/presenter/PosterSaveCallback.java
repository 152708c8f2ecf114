/*
 * Handles the reply to savePartyInfo, the second step of a poster change. onBeginConnect does
 * nothing, so the upload indicator opened by uploadPoster stays visible until one of the other
 * three methods closes it. On success the returned id, the key and the image URL go to
 * updateParty, followed by a detail refresh.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class PosterSaveCallback implements JoinOptionListener {
    final ActivityEditPresenter presenter;
    /**
     * savePartyInfo passes its key and image here. When called from the upload chain, these are
     * posterKey and the uploaded URL.
     */
    final String key;
    final String value;

    PosterSaveCallback(ActivityEditPresenter presenter, String key, String value) {
        this.presenter = presenter;
        this.key = key;
        this.value = value;
    }


    @Override
    public void onBeginConnect() {
    }


    @Override
    public void onNetError(String message) {
        presenter.view.dismissUploadLoading();
        presenter.view.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onJoinOptionsLoaded(String appointId, ShareEntity shareEntity, List<JoinOptionEntity> optionEntityList) {
        presenter.view.dismissUploadLoading();
        presenter.view.updateParty(appointId, key, value);
        presenter.view.refreshPartyDetails();
    }


    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.dismissUploadLoading();
        presenter.view.showErrorDialog(errorEntity);
    }


}
