/*
 * Shared by the title and date inputs of the party template page. Any edit that leaves the field
 * non-empty asks the activity to write its draft to cache.
 */
package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 标题和开始、结束时间输入框共用：有内容时保存草稿缓存
 */
class TitleDateTextWatcher implements TextWatcher {

    final TemplatePartyActivity activity;

    TitleDateTextWatcher(TemplatePartyActivity activity) {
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
        // Like the remark box, clearing a field does not save the draft.
        if (s.length() > 0) {
            // Runs after every non-empty edit, so typing writes the draft once per character.
            activity.saveDraftToCache();
        }
    }
}
