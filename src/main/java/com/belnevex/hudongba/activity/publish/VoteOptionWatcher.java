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
        // inside optionList. Clearing an option while voteTypeCode is "0" resets the type to
        // unlimited multiple choice with voteLimit "0".
        activity.optionList.remove(index);
        activity.optionList.add(index, s.toString());
        activity.refreshOptionViews();
        if (HudongbaUtils.isNullOrEmpty(s.toString())) {
            if ("0".equals(activity.voteTypeCode)) {
                activity.voteTypeName = "多选，无限制";
                activity.voteLimit = "0";
                activity.voteTypeView.setText("投票类型：" + activity.voteTypeName);
            }
        }
    }
}
