/*
 * Handles the reply to loadLiveStatus. It opens a loading dialog on connect and closes it on every
 * outcome. Success calls showEmpty and ignores the returned id, share data and option list. A data
 * error shows the error dialog and a network error shows a hint dialog.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class ManageShareCallback implements JoinOptionListener {
    final ManageOperatePresenter presenter;

    ManageShareCallback(ManageOperatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBeginConnect() {
        presenter.view.showLoadingDialog(false);
    }


    @Override
    public void onJoinOptionsLoaded(String partyId, ShareEntity shareEntity, List<JoinOptionEntity> optionEntityList) {
        presenter.view.dismissLoadingDialog();
        // None of the reply's values reach the view on success.
        presenter.view.showEmpty();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String message) {
        presenter.view.dismissLoadingDialog();
        presenter.view.showHintDialog(R.string.send_error_later);
    }
}
