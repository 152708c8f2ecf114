/*
 * Handles confirm in the edit-theme text dialog: it records an analytics event and passes both the
 * dialog and its text field to the activity's checkAndSaveTitle; this listener itself neither
 * reads the text nor closes the dialog.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.EditText;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

class ThemeEditListener implements EditText2BtnDialog.ConfirmListener {
    final EditText2BtnDialog dialog;
    final VoteUpdateActivity activity;

    ThemeEditListener(VoteUpdateActivity voteUpdateActivity, EditText2BtnDialog editText2BtnDialog) {
        this.activity = voteUpdateActivity;
        this.dialog = editText2BtnDialog;
    }

    @Override // com.belnevex.hudongba.view.EditText2BtnDialog.ConfirmListener
    public void click(EditText editText) {
        StatisticsUtils.trackEvent("sponsor_vote_modify_theme");
        this.activity.checkAndSaveTitle(this.dialog, editText);
    }
}
