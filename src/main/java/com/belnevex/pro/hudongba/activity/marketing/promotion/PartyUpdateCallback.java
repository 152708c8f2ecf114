/*
 * Receives the result of fetching a single party for the fragment. On a network error, a data
 * error or a returned party, it dismisses the fragment's loading dialog first, and a returned
 * party goes to handleEditedParty.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.PartyListCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PartyUpdateCallback implements PartyListCallback {
    final MarketingManageFragment fragment;

    PartyUpdateCallback(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String msg) {
        fragment.dismissLoadingDialog();
        // The msg argument is ignored; a fixed string resource is shown as a toast.
        fragment.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        fragment.dismissLoadingDialog();
        // The error entity is shown through DialogUtils on the fragment's activity, with a fixed
        // button label.
        DialogUtils.showErrorHintNew(fragment.getActivity(), error, "我知道了");
    }

    @Override
    public void onParty(PartyEntity partyEntity) {
        fragment.dismissLoadingDialog();
        fragment.handleEditedParty(partyEntity);
    }

    @Override
    public void onComplete() {
        fragment.showLoadingDialog(false);
    }
}
