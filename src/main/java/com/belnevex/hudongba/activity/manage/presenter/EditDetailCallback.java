/*
 * Maps the outcome of loadPartyInfo's detail request onto page states: 4 when the request
 * completes, 2 with an error dialog on a data error, 3 with a toast on a network error, and 0 once
 * the data has been passed to showData.
 */
package com.belnevex.hudongba.activity.manage.presenter;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;

class EditDetailCallback implements PartyDetailsCallback {
    final ActivityEditPresenter presenter;

    EditDetailCallback(ActivityEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showPage(4);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        presenter.view.showPage(2);
        presenter.view.showErrorDialog(resultErrorEntity);
    }

    @Override
    public void onNetError(String errorInfo) {
        presenter.view.showPage(3);
        presenter.view.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity detailsEntity) {
        // The data is handed over before the page switches to 0. The first showData argument is
        // always null here.
        presenter.view.showData(null, detailsEntity);
        presenter.view.showPage(0);
    }
}
