/*
 * Confirm handler for the feedback dialog on PartyLableActivity. It logs a statistics event,
 * checks the trimmed text, and sends it through CriticizeRequest with type "2".
 * PartyLabelSubmitCallback reports the outcome.
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.EditText;

import app.api.service.CriticizeRequest;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class PartyLabelSureListener implements EditText2BtnDialog.ConfirmListener {
    final EditText2BtnDialog dialog;
    final PartyLableActivity activity;

    PartyLabelSureListener(PartyLableActivity labelActivity, EditText2BtnDialog editText2BtnDialog) {
        this.activity = labelActivity;
        this.dialog = editText2BtnDialog;
    }

    @Override
    public void click(EditText editText) {
        StatisticsUtils.onEvent(this.activity.from + "_party_label_tucao_sure");
        String content = editText.getText().toString().trim();
        // Empty text shows a toast and leaves the dialog open for another try.
        if (HudongbaUtils.isNullOrEmpty(content)) {
            this.activity.showToast("请输入吐槽内容", 0);
        } else if (content.length() > 35) {
            this.activity.showToast("吐槽内容请在35字以内", 0);
        } else {
            // The dialog closes only after both checks pass, and before the request goes out.
            this.dialog.dismiss();
            new CriticizeRequest().submitCriticize("2", content, new PartyLabelSubmitCallback(this));
        }
    }
}
