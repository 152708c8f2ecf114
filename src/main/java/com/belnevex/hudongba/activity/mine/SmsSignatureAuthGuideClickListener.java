/*
 * Click handler for the authentication prompt on the custom SMS signature screen. It records an
 * analytics event, then opens the authentication audit state screen with fromWhere set to "10".
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.activity.auth.AuthenticationAuditStateActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;

class SmsSignatureAuthGuideClickListener implements View.OnClickListener {

    final CustomSMSSignatureActivity activity;

    SmsSignatureAuthGuideClickListener(CustomSMSSignatureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        HudongbaUtils.trackEvent("自定义短信签名-引导认证弹窗【马上认证】点击量");

        Intent applyIntent = new Intent(activity, AuthenticationAuditStateActivity.class);
        applyIntent.putExtra("fromWhere", "10");
        activity.startActivity(applyIntent);
    }
}
