/*
 * Handles loading a party for the overview fragment. onComplete shows a loading dialog, and the
 * party, data-error and network-error events each dismiss it. A loaded party's scene is stored on
 * the fragment before onPartyLoaded receives the party, so the field is already set when that
 * method runs.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.widget.Toast;

import app.api.service.callback.PartyListCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyDetailCallback implements PartyListCallback {

    final PartyOverviewFragment fragment;

    PartyDetailCallback(PartyOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String errorInfo) {
        fragment.dismissLoadingDialog();
        // Network failures get a short toast, while data errors get a dialog with the server's
        // error.
        fragment.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        fragment.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(fragment.getActivity(), errorListener, "我知道了");
    }

    @Override
    public void onParty(PartyEntity party) {
        fragment.dismissLoadingDialog();
        fragment.scene = party.scene;
        fragment.onPartyLoaded(party);
    }

    @Override
    public void onComplete() {
        fragment.showLoadingDialog(false);
    }
}
