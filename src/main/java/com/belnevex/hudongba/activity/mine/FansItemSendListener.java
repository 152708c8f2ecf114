/*
 * Turns a tap on one fan's SMS action into a MassSendSmsEntity that targets only that fan, then
 * passes it to the activity's checkAndSend with true as the second argument.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.result.entity.FansManageEntity;
import app.api.service.result.entity.MassSendSmsEntity;

import com.belnevex.hudongba.adapter.FansManageAdapter;

/**
 * 单个发送
 */
class FansItemSendListener implements FansManageAdapter.FansActionListener {
    final FansManageActivity activity;

    FansItemSendListener(FansManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsClick(View view, int pos, FansManageEntity.ShopFocus shopFocus) {
        MassSendSmsEntity sendSmsEntity = new MassSendSmsEntity();
        sendSmsEntity.sourceType = "3";
        // The recipient is packed as name@mobile; a fan with name "N" and mobile "13800000000"
        // gives "N@13800000000".
        sendSmsEntity.mobiles = shopFocus.name + "@" + shopFocus.mobile;
        sendSmsEntity.isChisCheckAll = "0";
        activity.checkAndSend(sendSmsEntity, true);
    }
}
