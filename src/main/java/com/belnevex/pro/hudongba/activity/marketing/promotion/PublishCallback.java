/*
 * Reports the outcome of a party request to MarketingAllPartyFragment. Each result path first
 * dismisses the loading dialog. It then shows a short toast for a network error or an error hint
 * with a 我知道了 button for a data error, or it hands the PartyEntity to handlePartyEntity.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.widget.Toast;

import app.api.service.callback.PartyListCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class PublishCallback implements PartyListCallback {

    private final MarketingAllPartyFragment activity;

    PublishCallback(MarketingAllPartyFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(activity.getActivity(), errorEntity, "我知道了");
    }

    @Override
    public void onParty(PartyEntity result) {
        activity.dismissLoadingDialog();
        activity.handlePartyEntity(result);
    }

    @Override
    public void onComplete() {
        // onComplete is the one callback that shows the loading dialog, passing false.
        activity.showLoadingDialog(false);
    }

}
