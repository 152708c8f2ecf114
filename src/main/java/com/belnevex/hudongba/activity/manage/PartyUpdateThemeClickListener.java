/*
 * Confirms the party title dialog. It logs a statistics event, then passes the dialog and its
 * EditText to the activity's checkTitleInput; no check is made in this class.
 */
package com.belnevex.hudongba.activity.manage;

import android.widget.EditText;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

/**
 * 活动标题编辑dialog的点击事件
 */
class PartyUpdateThemeClickListener implements EditText2BtnDialog.ConfirmListener {
    final PartyUpdateActivity activity;
    final EditText2BtnDialog dialog;

    PartyUpdateThemeClickListener(PartyUpdateActivity activity, EditText2BtnDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void click(EditText text) {
        StatisticsUtils.onEvent("sponsor_party_modify_theme");
        activity.checkTitleInput(dialog, text);
    }
}
