/*
 * Parses the signature detail JSON and fills the custom SMS signature screen from the first
 * signature in activity.signatureList. What follows depends on activity.authState: for local
 * states "1" and "4" nothing on screen changes. For other states the code uses the new signature's
 * audit state, or the current signature's when that is blank. It then shows a rejection notice or
 * puts a signature name in the edit box.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.GetSmsDetailEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 拿到详情的回调
 */
class SmsSignatureDetailCallback extends ResultCallbackAdapter {

    final CustomSMSSignatureActivity activity;

    SmsSignatureDetailCallback(CustomSMSSignatureActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {

        applySignatureDetail((String) result);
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

    public void applySignatureDetail(String result){
        // The raw response string goes to the base adapter before parsing.
        super.onComplete(result);

        Gson gson = new Gson();
        GetSmsDetailEntity getSmsDetailEntity = gson.fromJson(result, GetSmsDetailEntity.class);
        activity.signatureList.addAll(getSmsDetailEntity.getSmsSignatureList());

        // An empty list ends here, leaving templateId and every view untouched.
        if (activity.signatureList.size() == 0){
            return;
        }

        // Element 0 of signatureList is read; new rows are added after any already in the list, so
        // earlier rows come first.
        GetSmsDetailEntity.SmsSignatureListBean smsSignatureListBean = activity.signatureList.get(0);

        if (HudongbaUtils.isNotBlank(smsSignatureListBean.getId())){
            activity.templateId = smsSignatureListBean.getId(); //模板id
        }

        if ("1".equals(activity.authState) || "4".equals(activity.authState)){
            String canEdit = smsSignatureListBean.getCanUpdateNum();

            if ("0".equals(canEdit)) {
            }
        } else {

            String canEdit = smsSignatureListBean.getCanUpdateNum();

            // The checks under canUpdateNum "0" and under any other value are the same.
            if ("0".equals(canEdit)) {
                // newAuditState takes priority over auditState whenever it is not blank.
                if (HudongbaUtils.isNotBlank(smsSignatureListBean.getNewAuditState())) { //有新签名的审核状态
                    // newAuditState "2" shows the notice area without the reset button and puts
                    // the current name in the edit box. The text "New signature: <newName> failed
                    // review, <reason>" appears only when a reason exists; a null newName prints
                    // as empty.
                    if ("2".equals(smsSignatureListBean.getNewAuditState())) { //审核未通过
                        activity.authLayout.setVisibility(View.VISIBLE);
                        activity.resetButton.setVisibility(View.GONE);
                        if (HudongbaUtils.isNotBlank(smsSignatureListBean.getNewFailReason())) {
                            activity.descText.setText("新签名：" + (smsSignatureListBean.getNewName() == null ? "" : smsSignatureListBean.getNewName()) + "审核不通过，" + smsSignatureListBean.getNewFailReason());
                        }
                        if(HudongbaUtils.isNotBlank(smsSignatureListBean.getName())){
                            activity.signEdit.setText(smsSignatureListBean.getName());
                        }
                    } else {
                        // Any other new audit state hides the notice and fills the edit box with
                        // the new name, if present.
                        activity.authLayout.setVisibility(View.GONE);
                        if (HudongbaUtils.isNotBlank(smsSignatureListBean.getNewName())) {
                            activity.signEdit.setText(smsSignatureListBean.getNewName());
                        }
                    }
                } else {
                    // With no new audit state, the current auditState is used; if that is blank
                    // too, nothing changes.
                    if (HudongbaUtils.isNotBlank(smsSignatureListBean.getAuditState())) {

                        // A rejected current signature uses the same notice format built from name
                        // and failReason, but leaves the edit box as it was.
                        if ("2".equals(smsSignatureListBean.getAuditState())) { //审核未通过

                            activity.authLayout.setVisibility(View.VISIBLE);
                            activity.resetButton.setVisibility(View.GONE);

                            if (HudongbaUtils.isNotBlank(smsSignatureListBean.getFailReason())) {
                                activity.descText.setText("新签名：" + (smsSignatureListBean.getName() == null ? "" : smsSignatureListBean.getName()) + "审核不通过，" + smsSignatureListBean.getFailReason());
                            }

                        } else {

                            activity.authLayout.setVisibility(View.GONE);

                            if (HudongbaUtils.isNotBlank(smsSignatureListBean.getName())) {
                                activity.signEdit.setText(smsSignatureListBean.getName());
                            }
                        }
                    }
                }
            } else {

                // The same order applies as in the "0" branch: new audit state first, then the
                // current one.
                if (HudongbaUtils.isNotBlank(smsSignatureListBean.getNewAuditState())){ //有新签名的审核状态
                    if ("2".equals(smsSignatureListBean.getNewAuditState())) { //审核未通过
                        activity.authLayout.setVisibility(View.VISIBLE);
                        activity.resetButton.setVisibility(View.GONE);

                        if (HudongbaUtils.isNotBlank(smsSignatureListBean.getNewFailReason())) {
                            activity.descText.setText("新签名：" + (smsSignatureListBean.getNewName() == null ? "" : smsSignatureListBean.getNewName()) + "审核不通过，" + smsSignatureListBean.getNewFailReason());
                        }
                        if(HudongbaUtils.isNotBlank(smsSignatureListBean.getName())){
                            activity.signEdit.setText(smsSignatureListBean.getName());
                        }
                    } else {
                        activity.authLayout.setVisibility(View.GONE);
                        if (HudongbaUtils.isNotBlank(smsSignatureListBean.getNewName())) {
                            activity.signEdit.setText(smsSignatureListBean.getNewName());
                        }
                    }
                } else {
                    if (HudongbaUtils.isNotBlank(smsSignatureListBean.getAuditState())) {
                        if ("2".equals(smsSignatureListBean.getAuditState())) { //审核未通过

                            activity.authLayout.setVisibility(View.VISIBLE);
                            activity.resetButton.setVisibility(View.GONE);

                            if (HudongbaUtils.isNotBlank(smsSignatureListBean.getFailReason())) {
                                activity.descText.setText("新签名：" + (smsSignatureListBean.getName() == null ? "" : smsSignatureListBean.getName()) + "审核不通过，" + smsSignatureListBean.getFailReason());
                            }

                        } else {

                            activity.authLayout.setVisibility(View.GONE);

                            if (HudongbaUtils.isNotBlank(smsSignatureListBean.getName())) {
                                activity.signEdit.setText(smsSignatureListBean.getName());
                            }
                        }
                    }
                }
            }
        }
    }
}
