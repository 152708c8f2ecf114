/*
 * Checks the text entered in the tucao dialog and submits it. After the confirm event is logged,
 * empty text and text over 35 characters each show a toast and leave the dialog open. Valid text
 * dismisses the dialog and sends a CriticizeRequest, whose result TucaoSubmitCallback handles.
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.EditText;
import android.widget.Toast;

import app.api.service.CriticizeRequest;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

/** 吐槽确认按钮点击 — 调用接口提交吐槽 */
class TucaoConfirmListener implements EditText2BtnDialog.ConfirmListener {

    final PartyFormActivity activity;
    final EditText2BtnDialog dialog;

    TucaoConfirmListener(PartyFormActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void click(EditText view) {
        StatisticsUtils.onEvent(activity.from + "_party_type_tucao_sure");
        String content = view.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(content)) {
            activity.showToast("请输入吐槽内容", Toast.LENGTH_SHORT);
        } else {
            // The length is counted after trimming, so 35 characters with spaces around them still
            // pass.
            if (content.length() <= 35) {
                dialog.dismiss();
                CriticizeRequest request = new CriticizeRequest();
                // TucaoSubmitCallback reaches the activity through this listener's activity field,
                // so the listener itself is passed in.
                request.submitCriticize("1", content, new TucaoSubmitCallback(this));
            } else {
                activity.showToast("吐槽内容请在35字以内", Toast.LENGTH_SHORT);
            }
        }
    }
}
