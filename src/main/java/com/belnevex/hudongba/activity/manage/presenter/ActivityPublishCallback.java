/*
 * Handles the reply to updatePartyPassword. On success the returned id and the stored
 * forceEdit/activityDraft pair go to updateParty, followed by a detail refresh. On either failure
 * the view is asked to reload the activity details, and the error is reported with a dialog or a
 * toast.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class ActivityPublishCallback implements JoinOptionListener {
    final ActivityEditPresenter presenter;
    final String key;
    final String value;

    ActivityPublishCallback(ActivityEditPresenter presenter, String key, String value) {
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
        // Here the reload is requested before the dialog closes, while in onNetError it comes
        // after. Both paths still end with a reload.
        presenter.view.loadPartyDetails();
        presenter.view.dismissLoadingDialog();
        presenter.view.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String message) {
        presenter.view.dismissLoadingDialog();
        presenter.view.loadPartyDetails();
        presenter.view.showToast(R.string.send_error_later, 0);
    }
}
