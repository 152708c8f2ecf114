/*
 * Handles the reply to a publish request. On success it copies the new ids and share fields onto
 * the activity, fetches the party's info, chooses whether leaving should save a draft, and stores
 * the user state. Errors dismiss the loading dialog and show the server's detailed message only
 * within 30 minutes of the time stored under SPNewUtil.open_error_log; outside that window they
 * show a generic message.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;
import android.widget.Toast;

import app.api.service.callback.PartyCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.BindPhoneActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

/**
 * 发布接口完成的通用回调（2号）。
 */
class PartySubmitCallback2 implements PartyCallback {

    final TemplatePartyActivity activity;
    final String type;
    final PartyEntity party;

    PartySubmitCallback2(TemplatePartyActivity activity, String type, PartyEntity party) {
        this.activity = activity;
        this.type = type;
        this.party = party;
    }

    @Override
    public void onNetError(String errorMessage) {
        activity.dismissLoadingDialog();
        long l = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
        long msec = System.currentTimeMillis() - l;
        // 30 * 60 * 1000 is 1,800,000 ms. With no stored time, the default 0 makes msec the whole
        // current epoch time, so the generic message shows.
        long cha = 30 * 60 * 1000;
        if (msec < cha) {
            activity.showToast(errorMessage, Toast.LENGTH_LONG);
        } else {
            activity.showToast(R.string.send_error_later, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        activity.dismissLoadingDialog();
        long l = SharedPrefsUtils.getLong(MainApplication.appContext, "SPNewUtil.open_error_log", 0);
        long msec = System.currentTimeMillis() - l;
        // Code 35069 is checked before the time window and always ends in a dialog whose button
        // opens BindPhoneActivity with "8" and request code 11081.
        if (resultErrorEntity.errorCode.equals("35069")) {
            DialogUtils.showPublishSuccessDialog(activity, "提示", resultErrorEntity.errorContext,
                    "立即绑定", View.GONE, View.GONE, v -> openBindPhone(v));
            return;
        }

        long cha = 30 * 60 * 1000;
        if (msec < cha) {
            activity.showHintDialog(resultErrorEntity.errorDescribe);
        } else {
            activity.showErrorDialog(resultErrorEntity);
        }
    }

    private void openBindPhone(View v) {
        BindPhoneActivity.startForResult(activity, "8", 11081);
    }

    @Override
    public void onParty(PartyEntity partyEntity) {
        activity.dismissLoadingDialog();
        activity.welfareCode = partyEntity.infoId;
        activity.updateId = partyEntity.updateId;
        activity.enableFlag = "1".equals(type);
        activity.shareTitle = partyEntity.shareUrl;
        activity.shareContent = partyEntity.shareId;
        // shareUrl is taken from the activity's own partyEntity and shareImage from the submitted
        // party, not from the reply.
        activity.shareUrl = activity.partyEntity.scene_id;
        activity.shareImage = party.limited_type;
        activity.fetchPartyInfo(partyEntity.infoId);
        // For a type other than "1", prepareNavigation resets the form and no draft is saved on exit. Type "1"
        // keeps saving the draft on exit.
        if (! activity.enableFlag) {
            activity.prepareNavigation();
            activity.saveDraftOnExit = false;
        } else {
            activity.saveDraftOnExit = true;
        }
        // The user state from the reply is saved through AppConfig on every success, after the
        // draft flag is set.
        AppConfig.setUserState(activity.context, partyEntity.userState);
    }

    @Override
    public void onComplete() {
        // This callback's onComplete shows the loading dialog, while each other outcome dismisses
        // it.
        activity.showLoadingDialog(false);
    }
}
