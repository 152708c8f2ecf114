/*
 * Handles the reply to savePartyPublic's option save. It shows a loading dialog when the request
 * starts. On success it passes the returned id, together with the stored key and value, to
 * updateParty and then refreshes the details. On either kind of failure it reports the error and
 * still calls submitParty with an empty id.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class ActivityCreateCallback implements JoinOptionListener {
    final ActivityEditPresenter presenter;
    /**
     * savePartyPublic fills key with its userId argument and value with its saveType argument.
     */
    final String key;
    final String value;

    ActivityCreateCallback(ActivityEditPresenter presenter, String key, String value) {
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
        presenter.view.dismissLoadingDialog();
        presenter.view.showErrorDialog(errorEntity);
        // The empty first argument sits where the success path passes the returned id. It is
        // called only after the error dialog is shown.
        presenter.view.submitParty("", key, value);
    }

    @Override
    public void onNetError(String message) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showToast(R.string.send_error_later, 0);
        // The network-error path ends the same way as the data-error path, with an empty id and
        // the two stored strings.
        presenter.view.submitParty("", key, value);
    }

}
