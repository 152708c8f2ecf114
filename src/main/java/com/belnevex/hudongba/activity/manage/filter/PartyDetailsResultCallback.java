/*
 * Stores party details into the overview fragment's partyDetails, and shows errors only while the
 * fragment is attached.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyDetailsResultCallback implements PartyDetailsCallback {

    final PartyOverviewFragment fragment;

    PartyDetailsResultCallback(PartyOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String errorInfo) {
        // isAdded guards the dialogs, because getActivity returns null once the fragment is
        // detached.
        if (fragment.isAdded()) {
            DialogUtils.showErrorHintRes(fragment.getActivity(), R.string.send_error_later, "我知道了");
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        if (fragment.isAdded()) {
            fragment.showErrorDialog(errorListener);
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity entity) {
        // A null result is ignored, leaving the previous partyDetails in place. Nothing else is
        // refreshed here.
        if (entity == null) {
            return;
        }
        fragment.partyDetails = entity;
    }
}
