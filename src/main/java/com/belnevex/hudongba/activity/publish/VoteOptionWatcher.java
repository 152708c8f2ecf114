package com.belnevex.hudongba.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

import com.belnevex.hudongba.utils.HudongbaUtils;

/** 投票选项输入监听 */
class VoteOptionWatcher implements TextWatcher {

    final NewTempleteVoteActivity activity;
    final int index;

    VoteOptionWatcher(NewTempleteVoteActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                 int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing and then adding at index replaces the option in place, so index must already be
        // inside optionList. Clearing an option while voteKind is "0" resets the type to
        // unlimited multiple choice with voteCount "0".
        activity.optionList.remove(index);
        activity.optionList.add(index, s.toString());
        activity.updateSubmitState();
        if (HudongbaUtils.isNullOrEmpty(s.toString())) {
            if ("0".equals(activity.voteKind)) {
                activity.voteTypeText = "多选，无限制";
                activity.voteCount = "0";
                activity.optionTypeButton.setText("投票类型：" + activity.voteTypeText);
            }
        }
    }
}
