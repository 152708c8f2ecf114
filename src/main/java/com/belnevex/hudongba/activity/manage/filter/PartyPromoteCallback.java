/*
 * Receives the result of the party-detail request started by PartyPromoteFragment and mirrors it
 * on that fragment. Each outcome sets the fragment's loading layout to its own state, data errors
 * also show the fragment's error dialog, and a successful result is stored as the fragment's
 * partyDetails for its click handlers to read.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyPromoteCallback implements PartyDetailsCallback {
    final PartyPromoteFragment fragment;

    PartyPromoteCallback(PartyPromoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String des) {
        // UI is touched only while the fragment is attached, since getActivity can return null
        // after it is detached.
        if (fragment.isAdded()) {
            fragment.loadingLayout.setState(3);
            DialogUtils.showErrorHintRes(fragment.getActivity(), R.string.send_error_later, "我知道了");
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        if (fragment.isAdded()) {
            fragment.showErrorDialog(resultErrorEntity);
            fragment.loadingLayout.setState(3);
        }
    }

    @Override
    public void onPartyDetails(ResultPartyDetailsEntity partyDetailsEntity) {
        if (fragment.isAdded()) {
            fragment.loadingLayout.setState(0);
        }
        // Stored outside the isAdded guard, so the details are kept even if the fragment was
        // detached when the response arrived.
        fragment.partyDetails=partyDetailsEntity;
    }

    @Override
    public void onComplete() {
        if (fragment.isAdded()) {
            fragment.loadingLayout.setState(4);
        }
    }
}
