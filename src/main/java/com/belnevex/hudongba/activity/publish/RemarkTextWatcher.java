/*
 * Keeps the party remark in step with the remark field and shows its length against a 90-character
 * label; only afterTextChanged does any work.
 */
package com.belnevex.hudongba.activity.publish;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 备注框字数计数。
 */
class RemarkTextWatcher implements TextWatcher {

    final TemplatePartyActivity activity;

    RemarkTextWatcher(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void afterTextChanged(Editable s) {
        // Only non-empty text triggers the cache save, so clearing the field does not save.
        if (s.length() > 0) {
            activity.saveDraftToCache();
        }
        activity.partyEntity.remark = s.toString().trim();
        // The count is of the trimmed text, so "  hi " gives "2/限90字".
        activity.remarkLabel.setText(activity.partyEntity.remark.length() + "/限90字");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
