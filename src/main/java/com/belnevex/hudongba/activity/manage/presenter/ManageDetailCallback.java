/*
 * Receives activity details for ManageOperatePresenter.loadPartyDetails. The showDialog flag
 * decides whether status changes and error dialogs appear, so a silent refresh shows nothing on
 * completion or failure. Details always go to buildOperateItems, whatever the flag.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;

class ManageDetailCallback implements PartyDetailsCallback {
    final ManageOperatePresenter presenter;
    final boolean showDialog;

    ManageDetailCallback(ManageOperatePresenter presenter, boolean showDialog) {
        this.presenter = presenter;
        this.showDialog = showDialog;
    }


    @Override
    public void onComplete() {
        if (showDialog) {
            presenter.view.showStatus(4);
        }
    }


    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        if (showDialog) {
            presenter.view.showStatus(2);
            presenter.view.showErrorDialog(resultErrorEntity);
        }
    }

    @Override
    public void onNetError(String errorInfo) {
        if (showDialog) {
            presenter.view.showStatus(3);
            // The network-error path uses a hint dialog with the shared send-error string.
            presenter.view.showHintDialog(R.string.send_error_later);
        }
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity detailsEntity) {
        // This call is not gated on showDialog, so even a silent refresh rebuilds the menu,
        // updates its red count and sets status 0.
        presenter.buildOperateItems(detailsEntity);
    }
}
