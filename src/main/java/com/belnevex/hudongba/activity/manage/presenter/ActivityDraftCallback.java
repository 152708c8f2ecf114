/*
 * Reports the outcome of savePartyDraft's option save to the edit view. A loading dialog shows
 * while connecting. On success the returned id goes to updateParty with the key and value given at
 * construction, followed by a detail refresh.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class ActivityDraftCallback implements JoinOptionListener {
    final ActivityEditPresenter presenter;
    final String key;
    final String value;

    /**
     * savePartyDraft passes its activityDraft as key and its partyId as value.
     */
    ActivityDraftCallback(ActivityEditPresenter presenter, String key, String value) {
        this.presenter = presenter;
        this.key = key;
        this.value = value;
    }


    @Override
    public void onBeginConnect() {
        presenter.view.showLoadingDialog(false);
    }


    @Override
    public void onJoinOptionsLoaded(String appointId, ShareEntity shareEntity, List<JoinOptionEntity> optionEntityList) {
        presenter.view.dismissLoadingDialog();
        presenter.view.updateParty(appointId, key, value);
        presenter.view.refreshPartyDetails();
    }


    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        // Unlike the create and update callbacks, failures here only close the dialog and report;
        // they do not call submitParty.
        presenter.view.dismissLoadingDialog();
        presenter.view.showErrorDialog(errorEntity);
    }


    @Override
    public void onNetError(String message) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showToast(R.string.send_error_later, 0);
    }
}
