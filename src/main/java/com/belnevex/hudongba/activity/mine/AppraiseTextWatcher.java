/*
 * Forwards each finished edit of the appraise text to PartyJoinAppraiseActivity.updateSubmitState;
 * the other two TextWatcher hooks do nothing.
 */
package com.belnevex.hudongba.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评价内容变化后更新提交按钮和剩余字数
 */
class AppraiseTextWatcher implements TextWatcher {

    final PartyJoinAppraiseActivity activity;

    AppraiseTextWatcher(PartyJoinAppraiseActivity activity) {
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
        // Runs once the edit is in place, so the activity sees the new text; the Editable itself
        // is not passed on.
        activity.updateSubmitState();
    }
}
