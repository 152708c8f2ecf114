/*
 * Counts the characters of an activity title and writes the count to the R.id.title_num view,
 * which is looked up once, in the constructor, from the activity passed in.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * 活动名称的字数：CreationApplyPartyActivity、CreationFissionPartyActivity 和
 * CreationGroupPartyActivity 共用，三者的字数提示都是 R.id.title_num。
 */
class TitleTextWatcher implements TextWatcher {
    final TextView countText;

    TitleTextWatcher(Activity activity) {
        // The lookup happens only here, so the activity's layout must already be set when the
        // watcher is built; otherwise countText stays null.
        this.countText = (TextView) activity.findViewById(R.id.title_num);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no title_num view found, edits are ignored instead of failing.
        if (countText != null) {
            countText.setText(String.valueOf(s.length()));
        }
    }
}
