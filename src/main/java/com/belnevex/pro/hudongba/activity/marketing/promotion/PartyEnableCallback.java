/*
 * Follows a request whose success callback is onJoinOptionsLoaded. The loading dialog opens when
 * the connection begins and is dismissed on every outcome. A network error shows the retry-later
 * hint and a data error shows the server's error. Success ignores the returned options and share
 * entity, shows a sign-up-opened dialog and reloads the party list.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class PartyEnableCallback implements JoinOptionListener {
    final MarketingAllPartyFragment fragment;

    PartyEnableCallback(MarketingAllPartyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNetError(String message) {
        fragment.dismissLoadingDialog();
        fragment.showHintDialog(R.string.send_error_later);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onJoinOptionsLoaded(String invalidOptions, ShareEntity shareEntity, List<JoinOptionEntity> options) {
        fragment.dismissLoadingDialog();
        DialogUtils.showInvoiceSubmitFailed(fragment.getActivity(), "报名已开启", R.drawable.icon_submit_success);
        // Page 1 is passed directly, and fragment.pageNo keeps whatever value paging last set.
        fragment.loadPartyList(fragment.statusFilter, 1);
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }
}
