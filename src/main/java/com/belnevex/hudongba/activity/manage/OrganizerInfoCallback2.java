/*
 * Network callback that, once organizer info arrives, stores its two state values on the
 * join-audit activity, sets the sign-up count text and decides whether the attestation banner is
 * shown. The begin, network-error and data-error hooks do nothing, so on failure the banner keeps
 * its earlier state.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;

class OrganizerInfoCallback2 extends ResultCallbackAdapter<OrganizerEntity> {
    final JoinAuditActivity outerActivity;

    OrganizerInfoCallback2(JoinAuditActivity activity) {
        this.outerActivity = activity;
    }

    @Override
    public void onComplete(OrganizerEntity entity) {
        updateOrganizerInfo(entity);
    }

    public void updateOrganizerInfo(OrganizerEntity entity) {
        outerActivity.auditTitle = entity.authState;
        outerActivity.auditHint = entity.applyValidateState;
        outerActivity.applyInfoText.setText("共" + outerActivity.listCount + "人报名" + "  未认证仅可见" + outerActivity.userRole + "人报名信息");
        // The banner shows only when listCount exceeds userRole and either authState is not "2" or
        // applyValidateState is "1". Example: authState "1", listCount 12 and userRole 10 show it,
        // while listCount 8 hides it.
        if (!entity.authState.equals("2") || entity.applyValidateState.equals("1")) {
            if (outerActivity.listCount <= outerActivity.userRole) {
                outerActivity.attestationLayout.setVisibility(View.GONE);
            } else {
                outerActivity.attestationLayout.setVisibility(View.VISIBLE);
            }

        } else {
            outerActivity.attestationLayout.setVisibility(View.GONE);
        }

        // A userRole of 0 hides the banner regardless of the checks above.
        if (outerActivity.userRole == 0) {
            outerActivity.attestationLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String msg) {

    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {

    }
}
