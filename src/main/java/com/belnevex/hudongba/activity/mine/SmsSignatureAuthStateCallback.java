/*
 * Sets up the custom SMS signature screen from the organizer's authentication state.
 * applyAuthState maps the server's authState and applyValidateState to the activity's own
 * authState code. It also picks which layouts, description text and main button label are shown.
 * In each branch but the last, activity.authState is set before loadSignatureList is called;
 * SmsSignatureDetailCallback branches on the local values "1" and "4". Errors are ignored, leaving
 * the screen as it was.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

/**
 * 获取状态的回调
 */
class SmsSignatureAuthStateCallback extends ResultCallbackAdapter {

    final CustomSMSSignatureActivity activity;

    SmsSignatureAuthStateCallback(CustomSMSSignatureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {

        applyAuthState((OrganizerEntity) result);

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String errorMsg) {

    }

    public void applyAuthState(OrganizerEntity result) {

        // Server states 3 and 4 both map to local state "1". Expired authentication also maps to
        // "1", so later logic treats these cases alike.
        if (result.authState.equals("3") || result.authState.equals("4")) { //认证审核未通过

            activity.authState = "1";
            activity.loadSignatureList();
            activity.authLayout.setVisibility(View.VISIBLE);
            activity.descText.setText("店铺认证审核未通过，无法使用自定义签名");
            activity.ruleLayout.setVisibility(View.VISIBLE);
            activity.editLayout.setVisibility(View.VISIBLE);
            activity.resetButton.setVisibility(View.VISIBLE);
            activity.gotoButton.setText("保存");

        } else {

            // Expiry is checked before authState "2". An expired organizer whose state is "2"
            // therefore still gets local state "1" and the expiry message.
            if (result.applyValidateState.equals("1")) { //已过期

                activity.authState = "1";
                activity.loadSignatureList();
                activity.authLayout.setVisibility(View.VISIBLE);
                activity.descText.setText("店铺认证已过期，重新认证通过后，自定义短信签名自动恢复。");
                activity.ruleLayout.setVisibility(View.VISIBLE);
                activity.editLayout.setVisibility(View.VISIBLE);
                activity.resetButton.setVisibility(View.VISIBLE);
                activity.gotoButton.setText("保存");

            } else if (result.authState.equals("2")) { //已认证，可申请自定义签名

                activity.authState = "2";
                activity.loadSignatureList();
                activity.authLayout.setVisibility(View.GONE);
                activity.ruleLayout.setVisibility(View.VISIBLE);
                activity.editLayout.setVisibility(View.VISIBLE);
                activity.resetButton.setVisibility(View.VISIBLE);
                activity.gotoButton.setText("保存");

            } else if (result.authState.equals("1")) { //认证审核中

                // The server's in-review state maps to local "4": the edit area stays visible but
                // the reset button is hidden.
                activity.authState = "4";
                activity.loadSignatureList();
                activity.authLayout.setVisibility(View.VISIBLE);
                activity.descText.setText("店铺认证正在审核，审核通过后，即可使用自定义签名");
                activity.ruleLayout.setVisibility(View.VISIBLE);
                activity.editLayout.setVisibility(View.VISIBLE);
                activity.resetButton.setVisibility(View.GONE);
                activity.gotoButton.setText("保存");

            } else { //可添加自定义签名

                // Any other server state gets local "3": all signature layouts are hidden, no list
                // is loaded, and the button reads "+ Add custom signature".
                activity.authState = "3";
                activity.authLayout.setVisibility(View.GONE);
                activity.ruleLayout.setVisibility(View.GONE);
                activity.editLayout.setVisibility(View.GONE);
                activity.resetButton.setVisibility(View.GONE);
                activity.gotoButton.setText("+ 添加自定义签名");
            }
        }
    }
}
