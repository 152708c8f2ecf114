/*
 * Confirm handler for the theme edit dialog. It records a statistics event and then hands both the
 * dialog and its text field to the fragment's saveTitle.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.widget.EditText;

import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;

/**
 * Edit theme confirm
 */
class ThemeEditClickListener implements EditText2BtnDialog.ConfirmListener {

    final PartyEditFragment fragment;
    final EditText2BtnDialog dialog;

    ThemeEditClickListener(PartyEditFragment fragment, EditText2BtnDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void click(EditText editText) {
        StatisticsUtils.onEvent("sponsor_party_modify_theme");
        fragment.saveTitle(dialog, editText);
    }
}
