/*
 * Checks the custom title typed into the topic dialog and, when valid, writes it to the
 * appointment, updates the title label and refreshes the submit button.
 */
package com.belnevex.hudongba.activity.publish;

import android.widget.EditText;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class AppointmentTopicInputListener implements EditText2BtnDialog.ConfirmListener {
    final AppointmentReasonClickListener parent;
    final EditText2BtnDialog dialog;

    AppointmentTopicInputListener(AppointmentReasonClickListener parent, EditText2BtnDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void click(EditText editText) {
        // Input is trimmed first, so "  Hike  " becomes "Hike" and spaces alone count as empty.
        String topic = editText.getText().toString().trim();
        // On either error the dialog stays open so the user can correct the text.
        if (HudongbaUtils.isNullOrEmpty(topic)) {
            this.parent.activity.showToast("请输入聚会主题", 0);
        } else if (topic.length() > 15) {
            this.parent.activity.showToast("聚会主题最多15字", 0);
        } else {
            // The dialog is closed only for valid input, before the title is applied.
            this.dialog.dismiss();
            this.parent.activity.appointment.title = topic;
            this.parent.activity.titleText.setText(topic);
            this.parent.activity.updateSubmitButton();
        }
    }
}
