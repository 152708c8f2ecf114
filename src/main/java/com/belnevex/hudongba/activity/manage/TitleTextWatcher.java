package com.belnevex.hudongba.activity.manage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Input of the modify screen: a fee keeps at most two decimals; "完成" is enabled while there
 * is text, or always for the join limit (empty is sent as "0").
 */
class TitleTextWatcher implements TextWatcher {
    final ModifyTitleActivity activity;

    TitleTextWatcher(ModifyTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if ("single_fee".equals(activity.modifyType) && text.matches("^\\d+\\.\\d{3,}$")) {
            String cut = text.substring(0, text.indexOf(".") + 3);
            activity.titleInput.setText(cut);
            activity.titleInput.setSelection(cut.length());
            return;
        }
        activity.completeButton.setEnabled(activity.isPersonLimit || text.length() > 0);
    }
}
