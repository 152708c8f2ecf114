/*
 * Handles a tap on one reason in the title picker. Any reason but the last sets the appointment
 * title directly, while the last reason opens a dialog where a custom title of up to 15 characters
 * is typed.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.ViewClickCallback;

class AppointmentReasonClickListener implements ViewClickCallback {
    final TemplateAppointmentActivity activity;

    AppointmentReasonClickListener(TemplateAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReasonEntity reason = (ReasonEntity) view.getTag();
        // If the tapped reason is missing, indexOf returns -1, which also matches an empty list
        // and takes the dialog branch.
        if (this.activity.reasonList.indexOf(reason) == this.activity.reasonList.size() - 1) {
            // Prefill the dialog only with a title that is not one of the preset reasons
            String initialText = "";
            // Example: with reasons [A, B, Custom] and title "Hiking", no entry matches and the
            // dialog starts with "Hiking"; with title "A" the first entry matches and it starts
            // empty.
            for (int i = 0; i < this.activity.reasonList.size(); i++) {
                if (this.activity.reasonList.get(i).reason_desc.equals(this.activity.appointment.title)) {
                    initialText = "";
                    break;
                }
                initialText = this.activity.appointment.title;
            }
            EditText2BtnDialog topicDialog = new EditText2BtnDialog(this.activity, "请输入聚会主题15字以内", "聚会主题", initialText, "确定", "取消");
            topicDialog.setInputMaxLines(4);
            topicDialog.setInputMinLines(4);
            topicDialog.showKeyboard();
            topicDialog.show();
            // The confirm listener gets the dialog so it can close it only after the input passes
            // its checks.
            topicDialog.setConfirmListener(new AppointmentTopicInputListener(this, topicDialog));
        } else {
            // Choosing a preset copies its description into both the appointment and the title
            // label.
            this.activity.appointment.title = reason.reason_desc;
            this.activity.titleText.setText(reason.reason_desc);
            this.activity.updateSubmitButton();
        }
    }
}
