/*
 * Stores the identity-audit record on the income screen and picks the tip text and action button
 * it shows. onComplete casts the result and hands it to showAuditStatus. The connect and error
 * hooks are empty, so after a failed request the tip area keeps whatever state it already had.
 */
package com.belnevex.hudongba.activity.pay;

import android.view.View;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AuditMessageEntity;
import app.api.service.result.entity.ResultErrorEntity;

class AuditMessageCallback extends ResultCallbackAdapter {
    /**
     * Screen whose auditMessage, tipText, tipLayout and gotoButton fields this callback writes.
     */
    final PartyIncomeActivityNew activity;

    AuditMessageCallback(PartyIncomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        // The cast assumes the request yields an AuditMessageEntity; any other type throws
        // ClassCastException.
        showAuditStatus((AuditMessageEntity) result);
    }

    public void showAuditStatus(AuditMessageEntity entity) {
        // Stored before branching, so a missing record also leaves auditMessage null on the
        // activity.
        this.activity.auditMessage = entity.changedPayApplyList;
        // No record at all shows the expired-verification text with a re-verify button.
        if (entity.changedPayApplyList == null) {
            this.activity.tipText.setText("你的身份认证已过期，为了账户资金安全，重新认证后方可提现");
            this.activity.tipLayout.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setText("重新认证");
        } else if (entity.changedPayApplyList.audit_status.equals("3") || entity.changedPayApplyList.audit_status.equals("4")) {
            this.activity.tipText.setText("身份认证审核不通过，为了账户资金安全，请重新认证后再提现");
            this.activity.tipLayout.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setText("重新认证");
        } else if (entity.changedPayApplyList.audit_status.equals("2") && entity.changedPayApplyList.applyValidateState.equals("1")) {
            this.activity.tipText.setText("你的身份认证已过期，为了账户资金安全，重新认证后方可提现");
            this.activity.tipLayout.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setText("重新认证");
        } else if (entity.changedPayApplyList.audit_status.equals("2")) {
            // Only the tip layout is hidden; the button keeps its previous visibility.
            this.activity.tipLayout.setVisibility(View.GONE);
        } else if (entity.changedPayApplyList.audit_status.equals("1")) {
            // Status "1" is under review, so the text is shown without a button.
            this.activity.tipText.setText("身份认证正在审核中，1～2天工作日完成审核，审核通过后即可提现");
            this.activity.tipLayout.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setVisibility(View.GONE);
        } else {
            // Every other status value gets the first-time verification prompt and a "去认证" button.
            this.activity.tipText.setText("根据国家法规的要求，为了账户资金安全，需要你完成身份认证，才能提现。");
            this.activity.tipLayout.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setVisibility(View.VISIBLE);
            this.activity.gotoButton.setText("去认证");
        }
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
    }

    @Override
    public void onNetError(String netErrorMsg) {
    }
}
