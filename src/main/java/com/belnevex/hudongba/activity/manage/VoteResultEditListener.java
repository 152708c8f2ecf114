/*
 * Saves the edited vote result text: on confirm, the field's text is trimmed of outer whitespace
 * and passed with the dialog to saveField under the "voteResult" key.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.EditText;

import com.belnevex.hudongba.view.EditText2BtnDialog;

class VoteResultEditListener implements EditText2BtnDialog.ConfirmListener {
    final EditText2BtnDialog dialog;
    final VoteUpdateActivity activity;

    VoteResultEditListener(VoteUpdateActivity voteUpdateActivity, EditText2BtnDialog editText2BtnDialog) {
        this.activity = voteUpdateActivity;
        this.dialog = editText2BtnDialog;
    }

    @Override // com.belnevex.hudongba.view.EditText2BtnDialog.ConfirmListener
    public void click(EditText editText) {
        this.activity.saveField(this.dialog, editText.getText().toString().trim(), "voteResult");
    }
}
